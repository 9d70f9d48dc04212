/*
 * Holds, in a final field, the list of Sticker objects passed to its constructor.
 */
package com.dorvetor.familyphotoframe.photocollage.activity;

import java.util.List;

public final class StickerPack {
   private final List<Sticker> stickers;

   public StickerPack(int resourceId, int resourceLogoId, List<Sticker> stickers) {
      super();
      this.stickers = stickers;
   }
}
