package com.vivo.ad.ui.drawable;

public class DrawableUtils {
}
