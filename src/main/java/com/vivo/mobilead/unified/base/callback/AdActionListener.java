package com.vivo.mobilead.unified.base.callback;

public interface AdActionListener {
}
