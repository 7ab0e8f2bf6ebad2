/*
 * Enum of layout kinds, each with an integer type code and a three-element positions array;
 * fromCode maps a code back to its constant and returns null for an unknown code.
 */
package com.elravo.sdk.business.render.ui;

public enum LayoutType {
    LINEAR(1, new int[]{0, 0, 0}),
    PUZZLE(2, new int[]{0, 1, 1});

    public int typeCode;
    public int[] positions;

    LayoutType(int typeCode, int[] positions) {

        this.positions = positions;
        this.typeCode = typeCode;
    }

    public static LayoutType[] allValues() {
        return new LayoutType[]{LINEAR, PUZZLE};
    }

    public int[] getPositions() {
        return positions;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public static LayoutType fromCode(int code) {
        if (LINEAR.getTypeCode() == code) {
            return LINEAR;
        } else if (PUZZLE.getTypeCode() == code) {
            return PUZZLE;
        } else {
            // Any code other than 1 or 2 ends here.
            return null;
        }
    }
}
