package kr.co.lanridex.maskchat;

// 속성 리소스 ID 배열
public final class StyleableIds {
    /**
     * Each id's position is the index used to read it from a TypedArray obtained with this array,
     * so reordering or inserting ids shifts every later index.
     */
    public static final int[] styleAttrs;
    /**
     * These arrays are shared rather than copied, so writing an element changes it for every
     * reader.
     */
    public static final int[] singleStyleAttr;

    static {
        // This block runs once, at class load. The two public fields are assigned here and nowhere
        // else.
        // This array holds four ids, read at indexes 0 to 3, listed in ascending order.
        styleAttrs = new int[]{16842976, 16843049, 16843685, 2130772128};
        // This array holds one id, always at index 0.
        singleStyleAttr = new int[]{2130772132};
    }
}
