/*
 * Stand-in for a MIFARE Classic card reader under Robolectric: a shadow of
 * android.nfc.tech.MifareClassic that serves the blocks of a card image handed in with insert().
 * Key checks always pass; the card's sector 0 is all that the app reads.
 */
package stubs.nfc;

import android.nfc.Tag;
import android.nfc.tech.MifareClassic;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBasicTagTechnology;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

@Implements(MifareClassic.class)
public class ShadowMifareClassic extends ShadowBasicTagTechnology {
    private static final Map<Tag, byte[][]> cards = new HashMap<>();

    private byte[][] blocks;

    /** A tag for a card whose blocks are the given 16-byte blocks, starting at block 0. */
    public static Tag insert(byte[][] blocks) {
        Tag tag = Shadow.newInstanceOf(Tag.class);
        cards.put(tag, blocks);
        return tag;
    }

    @Implementation
    protected static MifareClassic get(Tag tag) {
        byte[][] blocks = cards.get(tag);
        if (blocks == null) {
            return null;
        }
        MifareClassic classic = Shadow.newInstanceOf(MifareClassic.class);
        ShadowMifareClassic shadow = Shadow.extract(classic);
        shadow.blocks = blocks;
        return classic;
    }

    @Implementation
    protected boolean authenticateSectorWithKeyB(int sector, byte[] key) {
        // This ignores the sector and key and never checks them against a card, so any key passes.
        // When not connected it returns false, unlike Android, which throws IllegalStateException.
        return isConnected();
    }

    @Implementation
    protected byte[] readBlock(int blockIndex) throws IOException {
        if (!isConnected()) {
            throw new IOException("not connected");
        }
        if (blockIndex < 0 || blockIndex >= blocks.length) {
            throw new IOException("no block " + blockIndex);
        }
        return blocks[blockIndex].clone();
    }
}
