package com.elravo.adn.extend;

/** Interaction parameters of an ad; ClickType names how the user triggered the click. */
public class ShakeParams {
    /**
     * Appending new click types at the end keeps the ordinals of existing ones.
     */
    public enum ClickType {
        CLICK, SLIDE, TURN, SHACK, TWIST, FALL, DYNAMIC_EXT
    }
}
