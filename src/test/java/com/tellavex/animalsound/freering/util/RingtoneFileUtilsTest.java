/*
 * Checks RingtoneFileUtils.buildFileName on two ring names. The result keeps only what follows the
 * last slash and drops accents, the word music, spaces and case. It is prefixed by the ring type
 * (down_ for DOWNLOAD, alarm_ for ALARM) and ends in .mp3 even when the name has no extension.
 */
package com.tellavex.animalsound.freering.util;

import static org.junit.Assert.assertEquals;

import com.tellavex.animalsound.freering.data.model.others.RingSetType;
import com.tellavex.animalsound.freering.data.model.others.Ringtone;

import org.junit.Test;

public class RingtoneFileUtilsTest {

    private static String fileName(String name, RingSetType.RingType type) {
        Ringtone ring = new Ringtone();
        ring.setName(name);
        return RingtoneFileUtils.buildFileName(ring, new RingSetType(type));
    }

    @Test
    public void buildFileNameKeepsTheLastPathPartWithoutAccentsMusicSpacesOrCase() {
        assertEquals("down_catsound.mp3", fileName("dir/Cát music Sound.mp3", RingSetType.RingType.DOWNLOAD));
        assertEquals("alarm_duoiga.mp3", fileName("Đuôi gà", RingSetType.RingType.ALARM));
    }
}
