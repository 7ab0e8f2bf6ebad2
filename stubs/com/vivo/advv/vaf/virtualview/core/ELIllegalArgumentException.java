// Stand-in for the VirtualView template engine (com.vivo.advv): thrown for a template that is not
// loaded.
package com.vivo.advv.vaf.virtualview.core;

public class ELIllegalArgumentException extends IllegalArgumentException {
    public ELIllegalArgumentException(String message) {
        super(message);
    }
}
