package com.vivo.mobilead.util;

public class DialogShowTask {
    public void show() {
    }
}
