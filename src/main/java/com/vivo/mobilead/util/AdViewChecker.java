package com.vivo.mobilead.util;

public class AdViewChecker {
}
