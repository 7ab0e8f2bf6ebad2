/*
 * An empty class with no fields or methods.
 */
package com.vivo.ad.model;

public class ReportParams {
}
