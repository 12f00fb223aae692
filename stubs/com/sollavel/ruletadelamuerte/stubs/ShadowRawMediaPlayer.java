/*
 * Stand-in for media info, which Robolectric lacks: MediaPlayer.create(context, resId) gives a
 * player for one of the app's raw WAV sounds, with the sound's length read from its file.
 */
package com.sollavel.ruletadelamuerte.stubs;

import android.content.Context;
import android.media.MediaPlayer;
import java.io.BufferedInputStream;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@Implements(MediaPlayer.class)
public class ShadowRawMediaPlayer extends ShadowMediaPlayer
{
    @Implementation
    protected static MediaPlayer create(Context context, int resId)
    {
        // Resources javax.sound cannot read give null here, though Android's create also plays
        // MP3.
        try (AudioInputStream wav = AudioSystem.getAudioInputStream(
                new BufferedInputStream(context.getResources().openRawResource(resId)))) {
            int millis = (int) (1000 * wav.getFrameLength() / wav.getFormat().getFrameRate());
            // The data source that ShadowMediaPlayer.create gives the player.
            addMediaInfo(DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + resId),
                    new MediaInfo(millis, 0));
        } catch (Exception e) {
            return null;
        }
        return ShadowMediaPlayer.create(context, resId);
    }
}
