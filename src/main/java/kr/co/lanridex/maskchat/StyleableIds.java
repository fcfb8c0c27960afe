/*
 * Holds two public attribute ID arrays: styleAttrs with four entries and singleStyleAttr with one.
 * Both are filled once by the static initializer when the class is first initialized. Because they
 * are final, they can only be set in that block, so changing their contents means editing the
 * literals there.
 */
package kr.co.lanridex.maskchat;

// 속성 리소스 ID 배열
public final class StyleableIds {
    /**
     * Indices 0 to 3 follow the order of the literal in the static block, so inserting a value
     * shifts every later index.
     */
    public static final int[] styleAttrs;
    /**
     * Holds a single entry, so only index 0 is valid; any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] singleStyleAttr;

    static {
        int[] firstAppAttrs = {2130772005, 2130772006, 2130772007, 2130772008, 2130772009, 2130772010, 2130772011, 2130772012,
                2130772013, 2130772014, 2130772015, 2130772016, 2130772017, 2130772018, 2130772019, 2130772020,
                2130772021, 2130772022, 2130772023};
        int[] leadingAppAttrs = {2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974};
        int[] selectedAppAttrs = {2130772006, 2130772010, 2130772011, 2130772015, 2130772017};
        int[] attrPair = {2130772074, 2130772075};
        int[] attrTriple = {2130772111, 2130772112, 2130772113};
        // The field is assigned among the local declarations. No array here refers to another, so
        // moving this line does not change what the field holds.
        styleAttrs = new int[]{16842976, 16843049, 16843685, 2130772128};
        int[] scatteredAttrTriple = {2130772014, 2130772053, 2130772054};
        int[] fourteenAppAttrs = {2130772114, 2130772115, 2130772116, 2130772117, 2130772118, 2130772119, 2130772120, 2130772121,
                2130772122, 2130772123, 2130772124, 2130772125, 2130772126, 2130772127};
        int[] frameworkAttrs = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
        int[] frameworkAndAppAttrs = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235,
                16843236, 16843237, 16843375, 2130772045, 2130772046, 2130772047, 2130772048};
        int[] viewFrameworkAttrs = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 16843802};
        int[] trailingAttrTriple = {2130772129, 2130772130, 2130772131};
        int[] appAttrBlock = {2130772092, 2130772093, 2130772094, 2130772095, 2130772096, 2130772097, 2130772098, 2130772099,
                2130772100, 2130772101, 2130772102, 2130772103, 2130772104, 2130772105, 2130772106, 2130772107,
                2130772108, 2130772109, 2130772110};
        singleStyleAttr = new int[]{2130772132};
        int[] frameworkAttrsWithTwoApp = {16843039, 16843296, 16843364, 2130772058, 2130772059};
        int[] appAttrSequence = {2130772078, 2130772079, 2130772080, 2130772081, 2130772082, 2130772083, 2130772084, 2130772085,
                2130772086, 2130772087, 2130772088, 2130772089, 2130772090, 2130772091};
        int[] frameworkAttrsWithFourApp = {16842927, 16843125, 16843126, 16843362, 16843436, 16843437, 2130772049, 2130772050, 2130772051,
                2130772052};
        int[] sixAppAttrs = {2130772039, 2130772040, 2130772041, 2130772042, 2130772043, 2130772044};
        int[] frameworkAttrWithTwoApp = {16842970, 2130772024, 2130772025};
    }
}
