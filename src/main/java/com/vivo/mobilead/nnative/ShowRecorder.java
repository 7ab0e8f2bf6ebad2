package com.vivo.mobilead.nnative;

public class ShowRecorder {
    public static void record() {
    }
}
