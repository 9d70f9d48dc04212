package com.dorvetor.familyphotoframe.photocollage.model;

// Resource ids of the editor's item lists.
public class FrameResources {
    /**
     * Seven entries, while the other non-filter lists have six. Index each array by its own
     * length.
     */
    public static int[] frameIds = new int[]{
            2131231301, 2131231302, 2131231303,
            2131231304, 2131231305, 2131231306,
            2131231307
    };
    public static int[] borderIds = new int[]{
            2131230874, 2131230875, 2131230876,
            2131230877, 2131230878, 2131230879
    };
    public static int[] overlayIds = new int[]{
            2131231020, 2131231021,
            2131231022, 2131231023,
            2131231024, 2131231025
    };
    public static int[] shapeIds = new int[]{
            2131231308, 2131231309, 2131231310,
            2131231311, 2131231312, 2131231313
    };
    public static int[] maskIds = new int[]{
            2131230843, 2131230844, 2131230845,
            2131230846, 2131230847, 2131230848
    };
    /**
     * These ids are not consecutive, so an entry cannot be computed from the first id plus an
     * index.
     */
    public static int[] textureIds = new int[]{
            2131231137, 2131231148, 2131231159,
            2131231170, 2131231181, 2131231188
    };
    // The frames of each FrameCategory category (tree_f_1..7, cute_f_1..6, ...).
    public static int[] treeFrames = frameIds;
    public static int[] cuteFrames = borderIds;
    public static int[] happyFrames = overlayIds;
    public static int[] woodFrames = shapeIds;
    public static int[] loveFrames = textureIds;
    public static int[] albumFrames = maskIds;
    /**
     * 16 entries: an id shared with filterIdsB, then 15 consecutive ids from 2131231244 to
     * 2131231258.
     */
    public static int[] filterIdsA = new int[]{
            2131231220,
            2131231244, 2131231245, 2131231246,
            2131231247, 2131231248, 2131231249,
            2131231250, 2131231251, 2131231252,
            2131231253, 2131231254, 2131231255,
            2131231256, 2131231257, 2131231258
    };
    public static int[] filterIds = filterIdsA;
    /**
     * Same first entry as filterIdsA, then 2131231259 to 2131231273, so the lists differ at every
     * later index.
     */
    public static int[] filterIdsB = new int[]{
            2131231220,
            2131231259, 2131231260, 2131231261,
            2131231262, 2131231263, 2131231264,
            2131231265, 2131231266, 2131231267,
            2131231268, 2131231269, 2131231270,
            2131231271, 2131231272, 2131231273
    };
}
