/*
 * Draws a spinning wheel on a SurfaceView and, when it stops, picks one of 36 outcomes and shows
 * that outcome's animation, description text and sound. Lifting the finger starts a spin: onTouch
 * adds the dragged angle to _persistentRotation, sets running, starts the spin audio and calls
 * tiempo, whose CountDownTimer runs for at most 10 seconds. While running is true, each onDraw
 * call turns the wheel 3 degrees. When the timer finishes, seleccionBeso maps the final rotation
 * to tipoBeso and plays a sound, and gifpaint makes later onDraw calls draw the matching Movie and
 * queue its text. Surface callbacks start a new GameThread when the surface is created, and stop
 * and join it when it is destroyed.
 */
package com.sollavel.ruletadelamuerte;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

/**
 * Fields carry a spin from one handler to the next: onTouch writes the drag angles and running,
 * the timer callbacks write tipoBeso and gifpaint, and onDraw reads them to place the wheel and
 * choose what to draw.
 */
public class GameView extends SurfaceView
{

    /**
     * Set once in the constructor from getHolder(); the callbacks added to it start and stop the
     * draw thread.
     */
    private SurfaceHolder holder;
    /**
     * bmp is the wheel image, rotated on each onDraw call; flecha is the pointer, drawn unrotated
     * with its left edge at the canvas's horizontal centre.
     */
    private Bitmap bmp, flecha ;
    Context mContext;
    SoundPool soundPool;
    /**
     * mp carries the spin audio and win the result audio; each is created once, so a start after
     * pause resumes from the paused position instead of restarting.
     */
    MediaPlayer mp,win;
    /**
     * Holds sample IDs from soundPool.load in 38 slots, filled by hand in an order that does not
     * follow the resource list; seleccionBeso reads them by slot, and slot and segment numbers
     * differ.
     */
    private int sounds[] = new int[38];
    /**
     * One decoded animation for each wheel outcome; onDraw seeks each one by elapsed time instead
     * of stepping frames.
     */
    private Movie beso, billete, cachetada, calzoncalle, calzonchino, ceral, chilepolvo, cinturon, condon, cubeta, cucaracha, toques, globos, habanero, huevocabeza, licuado, maquillaje, mezcal,mocos,mujer,orines,pinzas,popo,huevocrudo,raparse,pregunta,libre,filaindia,calzoncabeza,botana,chicle,lodo,six,bodyshot,estornudo,hielo;
    /**
     * Text that drawTextOnCanvas renders; setText replaces it with one of the *_txt strings once a
     * result is being drawn.
     */
    String mText = "solo yo";
    /**
     * Arrow animation drawn near the right edge on every onDraw call, looping on uptime.
     */
    private Movie flecha_der ;
    /**
     * Base uptime for the Movie clocks. It stays 0 until the first result frame sets it, so until
     * then flecha_der runs from uptime zero, and later results reuse this same base.
     */
    private long moviestart;
    Matrix matrix;
    int _canvasCenterX;
    int _canvasCenterY;
    /**
     * Wheel angle in degrees, handed to seleccionBeso when a spin ends. It starts at 1000, so the
     * first onDraw call finds it at or above 360 and resets it to 0; after that it moves in steps
     * of 3 and stays a multiple of 3 from 0 to 357.
     */
    int rotation = 1000;
    /**
     * Top-left corner of the result animation, recomputed on each onDraw call as 200 px in from
     * the right edge, at the top.
     */
    float px,py;
    /**
     * Turned on by the timer's onFinish; while it is set, onDraw draws the animation for tipoBeso.
     */
    boolean gifpaint= false;
    /**
     * While true, each onDraw call turns the wheel 3 degrees; set on release and cleared when the
     * timer finishes.
     */
    boolean running=false;
    /**
     * Touch-down point in view coordinates; every MOVE measures its angle against this fixed
     * start.
     */
    float _refX, _refY;
    /**
     * Angle of the drag in progress, in degrees and positive for clockwise; added to
     * _persistentRotation on release and then zeroed.
     */
    float _activeRotation = 0;
    /**
     * Drag total, normalised into 0..360 on each release. It sets the spin length and is reset to
     * 0 only when the timer finishes, so several releases during one spin add up.
     */
    float _persistentRotation =0;
    private GameThread gameThread;
    /**
     * The single live countdown; tiempo cancels it before it starts another.
     */
    private CountDownTimer timer;
    float x,y;
    Canvas canvasTmp;
    /**
     * Chosen outcome as a decimal string from "0" to "35", written by seleccionBeso and matched by
     * onDraw's switch; it starts as "0".
     */
    String tipoBeso="0";
    /**
     * One-shot flag: each result frame sets it, and the next onDraw call draws mText and clears
     * it.
     */
    boolean  descripcion = false ;
    Paint paint= new Paint();

    // Lista de descripciones para cada beso
    String beso_txt =getResources().getString(R.string.beso_txt);
    /**
     * Instance initializers run after super(context) returns, so getResources() already has a
     * context here; each string is read once per view.
     */
    String billete_txt=getResources().getString(R.string.billete_txt);
    String cachetada_txt=getResources().getString(R.string.cachetada_txt);
    String calzoncalle_txt=getResources().getString(R.string.calzoncalle_txt);
    String calzonchino_txt=getResources().getString(R.string.calzonchino_txt);
    String ceral_txt=getResources().getString(R.string.ceral_txt);
    String chilepolvo_txt=getResources().getString(R.string.chilepolvo_txt);
    String cinturon_txt=getResources().getString(R.string.cinturon_txt);
    String condo_txt=getResources().getString(R.string.condo_txt);
    String cubeta_txt=getResources().getString(R.string.cubeta_txt);
    String cucaracha_txt=getResources().getString(R.string.cucaracha_txt);
    String globos_txt=getResources().getString(R.string.globos_txt);
    String habanero_txt=getResources().getString(R.string.habanero_txt);
    String huevocabeza_txt=getResources().getString(R.string.huevocabeza_txt);
    String huevocrudo_txt=getResources().getString(R.string.huevocrudo_txt);
    String licuado_txt=getResources().getString(R.string.licuado_txt);
    String maquillaje_txt=getResources().getString(R.string.maquillaje_txt);
    String mescal_txt=getResources().getString(R.string.mescal_txt);
    String mocos_txt=getResources().getString(R.string.mocos_txt);
    String mujer_txt=getResources().getString(R.string.mujer_txt);
    String orines_txt=getResources().getString(R.string.orines_txt);
    String pinzas_txt=getResources().getString(R.string.pinzas_txt);
    String popo_txt=getResources().getString(R.string.popo_txt);
    String pregunta_txt=getResources().getString(R.string.pregunta_txt);
    String raparse_txt=getResources().getString(R.string.raparse_txt);
    String toques_txt=getResources().getString(R.string.toques_txt);
    String libre_txt=getResources().getString(R.string.libre_txt);
    String calzoncabeza_txt=getResources().getString(R.string.calzoncabeza_txt);
    String filaindia_txt=getResources().getString(R.string.filaindia_txt);
    String lodo_txt=getResources().getString(R.string.lodo_txt);
    String chicle_txt=getResources().getString(R.string.chicle_txt);
    String six_txt=getResources().getString(R.string.six_txt);
    String botana_txt=getResources().getString(R.string.botana_txt);
    String estornudo_txt=getResources().getString(R.string.estornudo_txt);
    String hielo_txt=getResources().getString(R.string.hielo_txt);
    String bodyshot_txt=getResources().getString(R.string.bodyshot_txt);


    public GameView(Context context)
    {
        // mContext is kept so drawTextOnCanvas can build its TextView.
        super(context);
        mContext=context;
        // Every outcome's animation is decoded here in advance, so onDraw only seeks and draws.
        // Each Movie's duration() must be non-zero, because onDraw takes the elapsed time modulo
        // it.
        beso = Movie.decodeStream(getResources().openRawResource(R.raw.beso));
        billete= Movie.decodeStream(getResources().openRawResource(R.raw.billete));
        cachetada= Movie.decodeStream(getResources().openRawResource(R.raw.cachetada));
        calzoncalle= Movie.decodeStream(getResources().openRawResource(R.raw.calzoncalle));
        calzonchino= Movie.decodeStream(getResources().openRawResource(R.raw.calzonchino));
        ceral= Movie.decodeStream(getResources().openRawResource(R.raw.ceral));
        chilepolvo= Movie.decodeStream(getResources().openRawResource(R.raw.chilepolvo));
        cinturon= Movie.decodeStream(getResources().openRawResource(R.raw.cinturon));
        condon= Movie.decodeStream(getResources().openRawResource(R.raw.condon));
        cubeta= Movie.decodeStream(getResources().openRawResource(R.raw.cubeta));
        cucaracha= Movie.decodeStream(getResources().openRawResource(R.raw.cucaracha));
        toques= Movie.decodeStream(getResources().openRawResource(R.raw.toques));
        globos= Movie.decodeStream(getResources().openRawResource(R.raw.globos));
        habanero= Movie.decodeStream(getResources().openRawResource(R.raw.habanero));
        huevocabeza= Movie.decodeStream(getResources().openRawResource(R.raw.huevocabeza));
        licuado= Movie.decodeStream(getResources().openRawResource(R.raw.licuado));
        maquillaje= Movie.decodeStream(getResources().openRawResource(R.raw.maquillaje));
        mezcal= Movie.decodeStream(getResources().openRawResource(R.raw.mezcal));
        mocos=Movie.decodeStream(getResources().openRawResource(R.raw.mocos));
        mujer=Movie.decodeStream(getResources().openRawResource(R.raw.mujer));
        orines=Movie.decodeStream(getResources().openRawResource(R.raw.orines));
        pinzas=Movie.decodeStream(getResources().openRawResource(R.raw.pinzas));
        popo=Movie.decodeStream(getResources().openRawResource(R.raw.popo));
        huevocrudo=Movie.decodeStream(getResources().openRawResource(R.raw.huevocrudo));
        toques=Movie.decodeStream(getResources().openRawResource(R.raw.toques));
        raparse=Movie.decodeStream(getResources().openRawResource(R.raw.raparse));
        pregunta=Movie.decodeStream(getResources().openRawResource(R.raw.pregunta));
        libre=Movie.decodeStream(getResources().openRawResource(R.raw.libre));
        filaindia=Movie.decodeStream(getResources().openRawResource(R.raw.filaindia));
        calzoncabeza=Movie.decodeStream(getResources().openRawResource(R.raw.calzoncabeza));
        botana=Movie.decodeStream(getResources().openRawResource(R.raw.botana));
        chicle=Movie.decodeStream(getResources().openRawResource(R.raw.chicle));
        lodo=Movie.decodeStream(getResources().openRawResource(R.raw.lodo));
        six=Movie.decodeStream(getResources().openRawResource(R.raw.six));
        botana=Movie.decodeStream(getResources().openRawResource(R.raw.botana));
        bodyshot=Movie.decodeStream(getResources().openRawResource(R.raw.bodyshot));
        estornudo=Movie.decodeStream(getResources().openRawResource(R.raw.estornudo));
        hielo=Movie.decodeStream(getResources().openRawResource(R.raw.hielo));


        // Arrow animation drawn on every onDraw call, whatever the spin state.
        flecha_der=Movie.decodeStream(getResources().openRawResource(R.raw.flecha_der));



        // At most two pool sounds can play at the same time, on the music stream.
        soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 100);



        // load returns an ID at once while decoding continues in the background. Each ID goes into
        // a chosen slot, for example fart5 into slot 37 and m into slot 4, and these are the slots
        // seleccionBeso plays.
        sounds[0]=soundPool.load(context,R.raw.argh,1);
        sounds[1]=soundPool.load(context,R.raw.batman,1);
        sounds[2]=soundPool.load(context,R.raw.boing1,1);
        sounds[3]=soundPool.load(context,R.raw.boing2,1);
        sounds[5]=soundPool.load(context,R.raw.burp,1);
        sounds[6]=soundPool.load(context,R.raw.burp2,1);
        sounds[7]=soundPool.load(context,R.raw.burp3,1);
        sounds[8]=soundPool.load(context,R.raw.cheer,1);
        sounds[9]=soundPool.load(context,R.raw.fart,1);
        sounds[10]=soundPool.load(context,R.raw.fart2,1);
        sounds[11]=soundPool.load(context,R.raw.fart3,1);
        sounds[12]=soundPool.load(context,R.raw.fart4,1);
        sounds[37]=soundPool.load(context,R.raw.fart5,1);
        sounds[13]=soundPool.load(context,R.raw.fart6,1);
        sounds[14]=soundPool.load(context,R.raw.hahaha,1);
        sounds[15]=soundPool.load(context,R.raw.illuminatitrap,1);
        sounds[16]=soundPool.load(context,R.raw.knifeitup,1);
        sounds[4]=soundPool.load(context,R.raw.m,1);
        sounds[17]=soundPool.load(context,R.raw.mlg2,1);
        sounds[18]=soundPool.load(context,R.raw.music1,1);
        sounds[19]=soundPool.load(context,R.raw.ow2,1);
        sounds[20]=soundPool.load(context,R.raw.pig,1);
        sounds[21]=soundPool.load(context,R.raw.pwnd,1);
        sounds[22]=soundPool.load(context,R.raw.scream,1);
        sounds[23]=soundPool.load(context,R.raw.sheep,1);
        sounds[24]=soundPool.load(context,R.raw.slap,1);
        sounds[25]=soundPool.load(context,R.raw.slap2,1);
        sounds[26]=soundPool.load(context,R.raw.slime_attack2,1);
        sounds[33]=soundPool.load(context,R.raw.sonido1,1);
        sounds[34]=soundPool.load(context,R.raw.sonido2,1);
        sounds[27]=soundPool.load(context,R.raw.suspense,1);
        sounds[28]=soundPool.load(context,R.raw.tamtamtam,1);
        sounds[29]=soundPool.load(context,R.raw.thug,1);
        sounds[30]=soundPool.load(context,R.raw.thug2,1);
        sounds[31]=soundPool.load(context,R.raw.weirdlaugh2,1);
        sounds[32]=soundPool.load(context,R.raw.wtfboom,1);

        sounds[35]=soundPool.load(context,R.raw.rulet,1);
        sounds[36]=soundPool.load(context,R.raw.win,1);
        // mp starts on each release and pauses when the timer finishes, so the next spin resumes
        // the track; win starts once the result is chosen.
        mp=MediaPlayer.create(context,R.raw.rulet);
        win=MediaPlayer.create(context,R.raw.win);


        // First thread object; resume() replaces it when the surface is created, so pause() joins
        // the latest one.
        gameThread = new GameThread(this);
        // Decoded once; onDraw rotates bmp about its own centre and places flecha along the top
        // edge of the canvas.
        bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.rueda);
        flecha = BitmapFactory.decodeResource(getResources(), R.mipmap.flecha);


        // Surface holder, used below to register the lifecycle callbacks.
        holder = getHolder();
        matrix = new Matrix();
        // Sends every touch to onTouch(MotionEvent), which handles the whole drag-and-release
        // gesture.
        setOnTouchListener(new OnTouchListener()
        {

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {

                return GameView.this.onTouch(event);
            }
        });


        // Ties the draw thread to the surface's life: a new thread on creation, a stop and join on
        // destruction.
        holder.addCallback(new SurfaceHolder.Callback()
        {

            @Override
            public void surfaceDestroyed(SurfaceHolder holder)
            {
                // pause() waits in join() for the draw thread to end before this callback returns.
                pause();
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder)
            {
                // Starts a draw thread whenever the surface exists.
                resume();
            }

            // Nothing to do here, because onDraw reads the width and height from the canvas on
            // each call.
            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
            {

            }
        });

    }

    @Override
    protected void onDraw(Canvas canvas)

    {
        // Opaque fill over the whole canvas, so nothing from an earlier frame shows through.
        canvas.drawColor(Color.argb(255, 69, 90, 100));
        Matrix mat = new Matrix();
        // The wrap sets 0, not rotation - 360. With steps of 3 from 0, the value lands exactly on
        // 360 (357 + 3), so no angle is lost.
        if (running)
            rotation = rotation + 3;
        if (rotation >= 360)
            rotation = 0;

        // Recomputed on every call, so the centre follows any change in surface size.
        int x = canvas.getWidth() / 2;
        int y = canvas.getHeight() / 2;
        _canvasCenterX = x;
        _canvasCenterY = y;

        px = canvas.getWidth() - 200;
        py = 0;

        // Order matters: postRotate turns about the origin, so the bitmap is first shifted to
        // centre on the origin, then rotated, then moved to the canvas centre; it spins in place
        // instead of swinging around its corner.
        mat.postTranslate(-bmp.getWidth() / 2, -bmp.getHeight() / 2);
        mat.postRotate(rotation);
        mat.postTranslate(x, y);

        canvas.drawBitmap(bmp, mat, null);
        // Pointer drawn at the top with its left edge on the vertical centre line, above the
        // wheel's top.
        canvas.drawBitmap(flecha, x, 0,  null);

        // Loops the arrow by taking elapsed time modulo the duration. For example, with moviestart
        // 0, now 5300 ms and duration 1000 ms, the frame time is 300 ms.
        long now = SystemClock.uptimeMillis();
        int relTime = (int)((now - moviestart) % flecha_der.duration());
        flecha_der.setTime(relTime);
        flecha_der.draw(canvas, canvas.getWidth() - 100, y - 200);


        // This runs before the result block below sets descripcion and mText. So the text drawn in
        // a frame is the one queued by the previous frame, and the first result frame shows no
        // text.
        if(descripcion) {
            canvasTmp=canvas;
            drawTextOnCanvas(canvas, mText);
            descripcion=false;
        }


        // Runs on every call once gifpaint is set, queueing the description again each time, so
        // the text reappears on each following frame.
        if(gifpaint) {

            long nows = SystemClock.uptimeMillis();
            // Set only while it is still 0, so the first result frame fixes the base for all later
            // result animations and for the arrow.
            if (moviestart == 0) {
                moviestart = nows;
            }
            // Each case seeks its Movie, draws it at (px, py) and queues its text. A string
            // outside "0" to "35" matches no case, so nothing is drawn and no text is queued.
            switch (tipoBeso) {

                case "0":
                    // Example: if nows - moviestart is 2500 ms and the animation lasts 1000 ms,
                    // the frame time is 500 ms, so the animation loops for as long as the result
                    // shows.
                    int relTime26 = (int) ((nows - moviestart) % calzoncabeza.duration());
                    calzoncabeza.setTime(relTime26);
                    calzoncabeza.draw(canvas, px, py);
                    setText(calzoncabeza_txt);
                    descripcion = true;
                    break;
                case "1":
                    int relTime27 = (int) ((nows - moviestart) % filaindia.duration());
                    filaindia.setTime(relTime27);
                    filaindia.draw(canvas, px, py);
                    setText(filaindia_txt);
                    descripcion = true;
                    break;
                case "2":
                    int relTime7 = (int) ((nows - moviestart) % chilepolvo.duration());
                    chilepolvo.setTime(relTime7);
                    chilepolvo.draw(canvas, px, py);
                    setText(chilepolvo_txt);
                    descripcion = true;
                    break;
                case "3":
                    int relTime15 = (int) ((nows - moviestart) % licuado.duration());
                    licuado.setTime(relTime15);
                    licuado.draw(canvas, px, py);
                    setText(licuado_txt);
                    descripcion = true;
                    break;
                case "4":
                    int relTime8 = (int) ((nows - moviestart) % cinturon.duration());
                    cinturon.setTime(relTime8);
                    cinturon.draw(canvas, px, py);
                    setText(cinturon_txt);
                    descripcion = true;
                    break;
                case "5":
                    int relTime6 = (int) ((nows - moviestart) % orines.duration());
                    orines.setTime(relTime6);
                    orines.draw(canvas, px, py);
                    setText(orines_txt);
                    descripcion = true;
                    break;
                case "6":
                    int relTime9 = (int) ((nows - moviestart) % condon.duration());
                    condon.setTime(relTime9);
                    condon.draw(canvas, px, py);
                    setText(condo_txt);
                    descripcion = true;
                    break;
                case "7":
                    int relTime22 = (int) ((nows - moviestart) % pinzas.duration());
                    pinzas.setTime(relTime22);
                    pinzas.draw(canvas, px, py);
                    setText(pinzas_txt);
                    descripcion = true;
                    break;
                case "8":
                    int relTime23 = (int) ((nows - moviestart) % popo.duration());
                    popo.setTime(relTime23);
                    popo.draw(canvas, px, py);
                    setText(popo_txt);
                    descripcion = true;
                    break;
                case "9":
                    int relTime13 = (int) ((nows - moviestart) % habanero.duration());
                    habanero.setTime(relTime13);
                    habanero.draw(canvas, px, py);
                    setText(habanero_txt);
                    descripcion = true;
                    break;
                case "10":
                    int relTime0 = (int) ((nows - moviestart) % raparse.duration());
                    raparse.setTime(relTime0);
                    raparse.draw(canvas, px, py);
                    setText(raparse_txt);
                    descripcion = true;
                    break;
                case "11":
                    int relTime24 = (int) ((nows - moviestart) % beso.duration());
                    beso.setTime(relTime24);
                    beso.draw(canvas, px, py);
                    setText(beso_txt);
                    descripcion = true;
                    break;
                case "12":
                    int relTime2 = (int) ((nows - moviestart) % cachetada.duration());
                    cachetada.setTime(relTime2);
                    cachetada.draw(canvas, px, py);
                    setText(cachetada_txt);
                    descripcion = true;
                    break;
                case "13":
                    int relTime3 = (int) ((nows - moviestart) % huevocrudo.duration());
                    huevocrudo.setTime(relTime3);
                    huevocrudo.draw(canvas, px, py);
                    setText(huevocrudo_txt);
                    descripcion = true;
                    break;
                case "14":
                    int relTime19 = (int) ((nows - moviestart) % toques.duration());
                    toques.setTime(relTime19);
                    toques.draw(canvas, px, py);
                    setText(toques_txt);
                    descripcion = true;
                    break;
                case "15":
                    int relTime10 = (int) ((nows - moviestart) % billete.duration());
                    billete.setTime(relTime10);
                    billete.draw(canvas, px, py);
                    setText(billete_txt);
                    descripcion = true;
                    break;
                case "16":
                    int relTime16 = (int) ((nows - moviestart) % bodyshot.duration());
                    bodyshot.setTime(relTime16);
                    bodyshot.draw(canvas, px, py);
                    setText(bodyshot_txt);
                    descripcion = true;
                    break;
                case "17":
                    int relTime20 = (int) ((nows - moviestart) % hielo.duration());
                    hielo.setTime(relTime20);
                    hielo.draw(canvas, px, py);
                    setText(hielo_txt);
                    descripcion = true;
                    break;
                case "18":
                    int relTime11 = (int) ((nows - moviestart) % cucaracha.duration());
                    cucaracha.setTime(relTime11);
                    cucaracha.draw(canvas, px, py);
                    setText(cucaracha_txt);
                    descripcion = true;
                    break;
                case "19":
                    int relTime4 = (int) ((nows - moviestart) % pregunta.duration());
                    pregunta.setTime(relTime4);
                    pregunta.draw(canvas, px, py);
                    setText(pregunta_txt);
                    descripcion = true;
                    break;
                case "20":
                    int relTime5 = (int) ((nows - moviestart) % mezcal.duration());
                    mezcal.setTime(relTime5);
                    mezcal.draw(canvas, px, py);
                    setText(mescal_txt);
                    descripcion = true;
                    break;
                case "21":
                    int relTime21 = (int) ((nows - moviestart) % estornudo.duration());
                    estornudo.setTime(relTime21);
                    estornudo.draw(canvas, px, py);
                    setText(estornudo_txt);
                    descripcion = true;
                    break;
                case "22":
                    int relTime1 = (int) ((nows - moviestart) % ceral.duration());
                    ceral.setTime(relTime1);
                    ceral.draw(canvas, px, py);
                    setText(ceral_txt);
                    descripcion = true;
                    break;
                case "23":
                    int relTime14 = (int) ((nows - moviestart) % huevocabeza.duration());
                    huevocabeza.setTime(relTime14);
                    huevocabeza.draw(canvas, px, py);
                    setText(huevocabeza_txt);
                    descripcion = true;
                    break;
                case "24":
                    int relTime17 = (int) ((nows - moviestart) % calzonchino.duration());
                    calzonchino.setTime(relTime17);
                    calzonchino.draw(canvas, px, py);
                    setText(calzonchino_txt);
                    descripcion = true;
                    break;
                case "25":
                    int relTime12 = (int) ((nows - moviestart) % calzoncalle.duration());
                    calzoncalle.setTime(relTime12);
                    calzoncalle.draw(canvas, px, py);
                    setText(calzoncalle_txt);
                    descripcion = true;
                    break;
                case "26":
                    int relTime25 = (int) ((nows - moviestart) % cubeta.duration());
                    cubeta.setTime(relTime25);
                    cubeta.draw(canvas, px, py);
                    setText(cubeta_txt);
                    descripcion = true;
                    break;
                case "27":
                    int relTime28 = (int) ((nows - moviestart) % mujer.duration());
                    mujer.setTime(relTime28);
                    mujer.draw(canvas, px, py);
                    setText(mujer_txt);
                    descripcion = true;
                    break;
                case "28":
                    int relTime18 = (int) ((nows - moviestart) % globos.duration());
                    globos.setTime(relTime18);
                    globos.draw(canvas, px, py);
                    setText(globos_txt);
                    descripcion = true;
                    break;
                case "29":
                    int relTime29 = (int) ((nows - moviestart) % maquillaje.duration());
                    maquillaje.setTime(relTime29);
                    maquillaje.draw(canvas, px, py);
                    setText(maquillaje_txt);
                    descripcion = true;
                    break;
                case "30":
                    int relTime30 = (int) ((nows - moviestart) % lodo.duration());
                    lodo.setTime(relTime30);
                    lodo.draw(canvas, px, py);
                    setText(lodo_txt);
                    descripcion = true;
                    break;
                case "31":
                    int relTime31 = (int) ((nows - moviestart) % botana.duration());
                    botana.setTime(relTime31);
                    botana.draw(canvas, px, py);
                    setText(botana_txt);
                    descripcion = true;
                    break;
                case "32":
                    int relTime32 = (int) ((nows - moviestart) % six.duration());
                    six.setTime(relTime32);
                    six.draw(canvas, px, py);
                    setText(six_txt);
                    descripcion = true;
                    break;
                case "33":
                    int relTime33 = (int) ((nows - moviestart) % libre.duration());
                    libre.setTime(relTime33);
                    libre.draw(canvas, px, py);
                    setText(libre_txt);
                    descripcion = true;
                    break;
                case "34":
                    int relTime34 = (int) ((nows - moviestart) % chicle.duration());
                    chicle.setTime(relTime34);
                    chicle.draw(canvas, px, py);
                    setText(chicle_txt);
                    descripcion = true;
                    break;
                case "35":
                    int relTime35 = (int) ((nows - moviestart) % mocos.duration());
                    mocos.setTime(relTime35);
                    mocos.draw(canvas, px, py);
                    setText(mocos_txt);
                    descripcion = true;
                    break;
            }

        }

    }

    /**
     * Drag to set a spin strength; lifting the finger starts the spin. Angles are measured around
     * the wheel's centre, _canvasCenterX/Y, which onDraw stores.
     */
    public boolean onTouch(MotionEvent event)
    {

        // Latest touch point, stored on every event, whatever the action.
        x=event.getX();
        y=event.getY();

        // getActionMasked strips the pointer index, so a second finger arrives as
        // ACTION_POINTER_DOWN and matches no case here.
        final int eventaction = event.getActionMasked();
        switch (eventaction)
        {
            // first finger down only
            case MotionEvent.ACTION_DOWN:
                // save the start place
                // start tracking the rotation
                _refX = event.getX();
                _refY = event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                // Offsets from the centre with y flipped so that up is positive; atan2 then
                // measures counter-clockwise from the right, as on ordinary maths axes.
                float deltaX = event.getX() - _canvasCenterX;
                float deltaY = _canvasCenterY - event.getY();

                // ignore points lying on either axis through the center
                if (deltaX != 0.0 && deltaY != 0.0) {
                    // calculate the angle from the screen point to the center
                    double curAngleDeg = ComputeAngle(deltaX, deltaY);

                    // calculate the angle from the start point to the center
                    double refAngleDeg = ComputeAngle((_refX - _canvasCenterX), (_canvasCenterY - _refY));

                    // get the angle of rotation from the start point to the current point, relative to origin
                    _activeRotation = (float) (refAngleDeg - curAngleDeg);
                    // Here _activeRotation is the start angle minus the current angle: a start at
                    // 100 degrees with the finger now at 40, a clockwise sweep, gives 60. Crossing
                    // the 0/360 line flips the sign, for example start 10 and now 350 give -340.
                    invalidate();
                }




                break;

            // UP falls through into CANCEL, so a cancelled gesture starts a spin just as a release
            // does.
            case MotionEvent.ACTION_UP:

            case MotionEvent.ACTION_CANCEL:
                // touch end, so stop tracking
                _persistentRotation += _activeRotation;
                // Example: a total of -340 gets 360 added once and becomes 20. A total of exactly
                // 360 passes both loops unchanged and, being over 20, gives the 10 s cap.
                while (_persistentRotation > 360)
                    _persistentRotation -= 360;
                while (_persistentRotation < 0)
                    _persistentRotation += 360;
                // Every release sets running, even a tap with no MOVE. With a total of 0, a tap
                // calls tiempo(0), whose timer finishes almost at once and picks a result where
                // the wheel stands.
                gameThread.setRunning(true);
                running = true;
                // Resumes the spin audio from where the last onFinish paused it.
                mp.start();

                // Spin length in seconds is half the drag, capped at 10. For example, a 6-degree
                // drag gives 3 s, and any sweep above 20 degrees gives the cap.
                if (_persistentRotation > 20)
                    tiempo(10);
                else
                    tiempo(_persistentRotation / 2);

                // Zeroed so that a later tap with no MOVE adds nothing to the total.
                _activeRotation = 0;



                break;
        }
        // Returning true claims the gesture, so the MOVE and UP events keep coming to this view.
        return true;

    }

    /**
     * Converts an offset to an angle in degrees within 0..360: atan2 gives -180..180, and negative
     * results get 360 added. Example: (-1, -1) gives -135, returned as 225.
     */
    double ComputeAngle(float x, float y)
    {
        double angleRad = Math.atan2(y, x);
        double deg = angleRad * (180 / Math.PI);
        if (deg < 0)
           return deg + 360;
        else return deg;
    }
    public void tiempo(float duracion){


        // Math.round rounds half up. For example, 7.5 degrees of drag gives 3.75 s, which rounds
        // to 4, so 4000 ms; anything under 1 degree of drag rounds to 0 s.
        int milis = Math.round(duracion)*1000;//convert seconds into milliseconds
        // A release during a spin replaces its timer, so the wheel stops and picks a result once.
        if (timer != null)
            timer.cancel();
        // Ticks every 1000 ms until milis has passed. The callbacks run on the Looper of the
        // thread that called tiempo, which is the UI thread when called from onTouch.
        timer = new CountDownTimer(milis, 1000) {

            public void onTick(long millisUntilFinished) {
                // Each tick sets the draw thread's running flag again for as long as the spin
                // lasts.
                gameThread.setRunning(true);


            }

            // Stops spinning and audio, resets the drag total for the next spin, picks the result,
            // then turns on result drawing, so that the next frame reads the new tipoBeso.
            public void onFinish() {
                running=false;
                mp.pause();
                _persistentRotation=0;
                win.start();
                // rotation is the int wheel angle, widened to float. onDraw keeps it as a whole
                // number in 0..357, so it always lands in one of seleccionBeso's ranges.
                seleccionBeso(rotation);


                gifpaint=true;




            }

        }.start();
    }



    /**
     * Maps a stop angle in degrees to a segment index and plays its sound. Every if is checked, so
     * on overlapping bounds the later one wins.
     */
    public void seleccionBeso(float angulo){


        // Ranges are inclusive whole degrees that meet end to end, so any whole-number angle
        // matches exactly one. Their widths differ: 86..92 covers 7 angles and 153..165 covers 13.
        // A fractional angle such as 5.5 lies between ranges, so tipoBeso stays unchanged and no
        // sound plays.
        if(( angulo >= 0 && angulo <= 5)||(angulo >= 354))
        {
            tipoBeso="0";
            // play arguments: left and right volume 1, priority 1, loop 1 and rate 1. A loop count
            // of 1 repeats the sample once, so it is heard twice.
            soundPool.play(sounds[0], 1, 1, 1, 1, 1);
        }

        if(angulo >= 6 && angulo <= 14)
        {
            tipoBeso="1";
            soundPool.play(sounds[1], 1, 1, 1, 1, 1);
        }
        if(angulo >= 15 && angulo <= 25)
        {
            tipoBeso="2";
            soundPool.play(sounds[2], 1, 1, 1, 1, 1);
        }
        if(angulo >= 26 && angulo <= 35)
        {
            tipoBeso="3";
            soundPool.play(sounds[3], 1, 1, 1, 1, 1);
        }
        if(angulo >= 36 && angulo <= 43)
        {
            tipoBeso="4";
            // From here on the sound slot and segment number differ: segment 4 plays slot 5, while
            // slot 4 belongs to segment 17.
            soundPool.play(sounds[5], 1, 1, 1, 1, 1);
        }
        if(angulo >= 44 && angulo <= 53)
        {
            tipoBeso="5";
            soundPool.play(sounds[6], 1, 1, 1, 1, 1);
        }
        if(angulo >= 54 && angulo <= 65)
        {
            tipoBeso="6";
            soundPool.play(sounds[7], 1, 1, 1, 1, 1);
        }
        if(angulo >= 66 && angulo <= 75)
        {
            tipoBeso="7";
            soundPool.play(sounds[8], 1, 1, 1, 1, 1);
        }
        if(angulo >= 76 && angulo <= 85)
        {
            tipoBeso="8";
            soundPool.play(sounds[9], 1, 1, 1, 1, 1);
        }
        if(angulo >= 86 && angulo <= 92)
        {
            tipoBeso="9";
            soundPool.play(sounds[10], 1, 1, 1, 1, 1);
        }
        if(angulo >= 93 && angulo <= 103)
        {
            tipoBeso="10";
            soundPool.play(sounds[11], 1, 1, 1, 1, 1);
        }
        if(angulo >= 104 && angulo <= 113)
        {
            tipoBeso="11";
            soundPool.play(sounds[12], 1, 1, 1, 1, 1);
        }
        if(angulo >= 114 && angulo <= 122)
        {
            tipoBeso="12";
            // Example: a stop at 120 degrees falls in 114..122 and gives "12", which plays slot 37
            // here and makes onDraw draw cachetada.
            soundPool.play(sounds[37], 1, 1, 1, 1, 1);
        }
        if(angulo >= 123 && angulo <=134)
        {
            tipoBeso="13";
            soundPool.play(sounds[13], 1, 1, 1, 1, 1);
        }
        if(angulo >= 135 && angulo <= 142)
        {
            tipoBeso="14";
            soundPool.play(sounds[14], 1, 1, 1, 1, 1);
        }
        if(angulo >= 143 && angulo <= 152)
        {
            tipoBeso="15";
            soundPool.play(sounds[15], 1, 1, 1, 1, 1);
        }
        if(angulo >= 153 && angulo <= 165)
        {
            tipoBeso="16";
            soundPool.play(sounds[16], 1, 1, 1, 1, 1);
        }
        if(angulo >= 166 && angulo <= 175)
        {
            tipoBeso="17";
            soundPool.play(sounds[4], 1, 1, 1, 1, 1);
        }
        if(angulo >= 176 && angulo <= 185)
        {
            tipoBeso="18";
            soundPool.play(sounds[17], 1, 1, 1, 1, 1);
        }
        if(angulo >= 186 && angulo <= 194)
        {
            tipoBeso="19";
            soundPool.play(sounds[18], 1, 1, 1, 1, 1);
        }
        if(angulo >= 195 && angulo <= 202)
        {
            tipoBeso="20";
            soundPool.play(sounds[19], 1, 1, 1, 1, 1);
        }
        if(angulo >= 203 && angulo <= 215)
        {
            tipoBeso="21";
            soundPool.play(sounds[20], 1, 1, 1, 1, 1);
        }
        if(angulo >= 216 && angulo <= 225)
        {
            tipoBeso="22";
            soundPool.play(sounds[21], 1, 1, 1, 1, 1);
        }
        if(angulo >= 226 && angulo <= 235)
        {
            tipoBeso="23";
            soundPool.play(sounds[22], 1, 1, 1, 1, 1);
        }
        if(angulo >= 236 && angulo <= 245)
        {
            tipoBeso="24";
            soundPool.play(sounds[23], 1, 1, 1, 1, 1);
        }
        if(angulo >= 246 && angulo <= 255)
        {
            tipoBeso="25";
            soundPool.play(sounds[24], 1, 1, 1, 1, 1);
        }
        if(angulo >= 256 && angulo <= 265)
        {
            tipoBeso="26";
            soundPool.play(sounds[25], 1, 1, 1, 1, 1);
        }
        if(angulo >= 266 && angulo <= 275)
        {
            tipoBeso="27";
            soundPool.play(sounds[26], 1, 1, 1, 1, 1);
        }



        if(angulo >= 276 && angulo <= 285)
        {
            tipoBeso="28";
            soundPool.play(sounds[33], 1, 1, 1, 1, 1);
        }

        if(angulo >= 286 && angulo <= 293)
        {
            tipoBeso="29";
            soundPool.play(sounds[34], 1, 1, 1, 1, 1);
        }
        if(angulo >= 294 && angulo <= 305)
        {
            tipoBeso="30";
            soundPool.play(sounds[27], 1, 1, 1, 1, 1);
        }
        if(angulo >= 306 && angulo <= 312)
        {
            tipoBeso="31";
            soundPool.play(sounds[28], 1, 1, 1, 1, 1);
        }
        if(angulo >= 313 && angulo <= 323)
        {
            tipoBeso="32";
            soundPool.play(sounds[29], 1, 1, 1, 1, 1);
        }
        if(angulo >= 324 && angulo <= 335)
        {
            tipoBeso="33";
            soundPool.play(sounds[30], 1, 1, 1, 1, 1);
        }
        if(angulo >= 336 && angulo <= 343)
        {
            tipoBeso="34";
            soundPool.play(sounds[31], 1, 1, 1, 1, 1);
        }
        if(angulo >= 344 && angulo <= 353)
        {
            tipoBeso="35";
            // The last range ends at 353, because 354 and above were already matched by the first
            // test as "0".
            soundPool.play(sounds[32], 1, 1, 1, 1, 1);
        }

    }



    /**
     * Lays out a new TextView off-screen, captures it through its drawing cache and draws that
     * bitmap at (1, 1). A new view is built on every call, so while a result shows, each onDraw
     * call builds one.
     */
    private void drawTextOnCanvas(Canvas canvast, String text){


        TextView tv = new TextView(mContext);
        tv.setText(mText);
        // The size is in scaled pixels, the default unit of TextView.setTextSize.
        tv.setTextSize(17);
        tv.setTextColor(Color.WHITE);
        tv.setTypeface(null, Typeface.BOLD);
        tv.setDrawingCacheEnabled(true);
        // layout(left, top, right, bottom) makes the view a quarter of the canvas height wide and
        // as tall as the canvas is wide, so long text wraps in that column. Example: on a
        // 1080x1920 canvas the view is 480 px wide and 1080 px tall.
        tv.layout(0,0,canvast.getHeight()/4,canvast.getWidth());
        canvast.drawBitmap(tv.getDrawingCache(), 1,1, paint);
        // Releases the captured bitmap once it has been drawn.
        tv.setDrawingCacheEnabled(false);




    }

    /**
     * Only stores the string; the next onDraw call shows it in its description step.
     */
    public void setText(String text){
        mText=text;

    }




    /**
     * Posts a Runnable with an empty body to run after duracion milliseconds and returns at once.
     * new Handler() binds to the calling thread's Looper, so the caller must have one.
     */
    public void pausa(int duracion)
    {
        new Handler().postDelayed(new Runnable()
        {
            public void run()
            {

            }
        }, duracion);
    }


    /**
     * Starts a fresh draw thread, since a Thread can be started only once.
     */
    public void resume()
    {
        // Replaces the field, so pause() joins the thread started here.
        gameThread = new GameThread(this);
        gameThread.setRunning(true);
        gameThread.start();
    }

    /**
     * Clears the draw thread's running flag, then blocks the caller in join() until the thread
     * ends.
     */
    public void pause()
    {
        gameThread.setRunning(false);
        try {
            // An interrupt ends the wait early and the exception is ignored, so pause can return
            // while the thread is still running.
            gameThread.join();
        }
        catch (InterruptedException e)
        {
        }
    }


}
