/*
 * Stand-in for GIF playback, which Robolectric lacks: a shadow of android.graphics.Movie that
 * decodes the GIF with javax.imageio and draws its frames as Bitmaps.
 */
package com.sollavel.ruletadelamuerte.stubs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(Movie.class)
public class ShadowGifMovie
{
    private final List<Bitmap> frames = new ArrayList<>();
    private final List<Integer> delays = new ArrayList<>();
    private int frame;

    /**
     * Undecodable data throws IOException here, while Android's Movie.decodeStream returns null.
     */
    @Implementation
    public static Movie decodeStream(InputStream is) throws IOException
    {
        ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
        reader.setInput(ImageIO.createImageInputStream(is));
        Movie movie = ReflectionHelpers.callConstructor(Movie.class, ClassParameter.from(long.class, 1L));
        ShadowGifMovie shadow = Shadow.extract(movie);
        for (int i = 0; i < reader.getNumImages(true); i++) {
            BufferedImage image = reader.read(i);
            int w = image.getWidth(), h = image.getHeight();
            // Frames are kept as the reader returns them, at their own size and not laid over
            // earlier frames, whereas Android's Movie draws each frame composed on the whole GIF.
            shadow.frames.add(Bitmap.createBitmap(image.getRGB(0, 0, w, h, null, 0, w), w, h, Bitmap.Config.ARGB_8888));
            IIOMetadataNode control = (IIOMetadataNode) ((IIOMetadataNode) reader.getImageMetadata(i)
                    .getAsTree("javax_imageio_gif_image_1.0")).getElementsByTagName("GraphicControlExtension").item(0);
            shadow.delays.add(control == null ? 0 : 10 * Integer.parseInt(control.getAttribute("delayTime")));
        }
        return movie;
    }

    @Implementation
    public int duration()
    {
        int sum = 0;
        for (int delay : delays)
            sum += delay;
        return sum;
    }

    @Implementation
    public boolean setTime(int time)
    {
        int last = frame;
        frame = 0;
        for (int end = delays.get(0); end <= time && frame < delays.size() - 1; end += delays.get(frame))
            frame++;
        return frame != last;
    }

    @Implementation
    public void draw(Canvas canvas, float x, float y)
    {
        canvas.drawBitmap(frames.get(frame), x, y, null);
    }
}
