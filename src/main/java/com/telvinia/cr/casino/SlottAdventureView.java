/*
 * Draws a scrolling sky-and-airport scene as a custom Android view, placing sprites in world units
 * and mapping them to pixels through a camera rect. The constructors build the sprite list once,
 * back to front. onMeasure sizes the camera to a fixed 1000-unit height, takes its width from the
 * view's aspect ratio, and creates the two vertical sky gradients. onDraw paints those gradients
 * and then each sprite, so it reads cameraRect and both shaders and needs onMeasure to have run
 * first. Flyers keep anchors, progress and speed beside their sprites, but only their starting
 * values are set here.
 */
package com.telvinia.cr.casino;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class SlottAdventureView extends View {

    /**
     * Measured pixel size, set in onMeasure and used as the target of every world-to-view scale.
     */
    public int viewWidth;
    public int viewHeight;

    public Point skyPosition;
    /**
     * Visible part of the world in world units; null until onMeasure runs.
     */
    public Rect cameraRect;

    public final Paint skyPaint = new Paint();
    public final Paint horizonPaint = new Paint();

    /**
     * Draw list in painting order: onDraw walks it front to back, so later entries cover earlier
     * ones.
     */
    public final ArrayList<Sprite> sprites = new ArrayList<>();

    public Sprite playerSprite;
    public final Point cameraOrigin = new Point(500, 7200);

    public Rect boundsRect;

    public long startTimeMillis;

    /**
     * Holds a sprite together with the start and end anchors, progress, elapsed time and speed for
     * its flight.
     */
    public static final class FlyingObject {
        public Sprite sprite;
        public float elapsed;
        public Sprite.Anchor fromAnchor;
        public Sprite.Anchor toAnchor;
        public float progress;
        public float speed;
    }

    public final ArrayList<FlyingObject> flyingObjects = new ArrayList<>();

    public final Handler handler = new Handler();
    public boolean animating = false;
    public boolean gameEnded = false;

    /**
     * Both constructors fill the sprite list right away, so the scene exists before the first
     * measure or draw.
     */
    public SlottAdventureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSprites();
    }

    public SlottAdventureView(NvEventQueueActivity activity) {
        super(activity);
        initSprites();
    }

    // Converts a point from world coordinates to view coordinates through the camera rect
    public final Point toViewPoint(Point point) {

        // Makes a new Point, so the caller's point is left unchanged.
        point = new Point(point.x - cameraRect.left, point.y - cameraRect.top);

        float ratioX = (float)viewWidth / cameraRect.width();
        float ratioY = (float)viewHeight / cameraRect.height();

        // The compound assignment truncates back to int. For a 1080x540 view the camera is
        // (500,7200)-(2500,8200) and both ratios are 0.54, so world (1500,7700) becomes (1000,500)
        // and then (540,270).
        point.x *= ratioX;
        point.y *= ratioY;

        return point;
    }

    public final FlyingObject createFlyer(
        int resourceId,
        int size,
        int altitude,
        Sprite.Anchor fromAnchor,
        Sprite.Anchor toAnchor)
    {
        FlyingObject flyer = new FlyingObject();

        // The sprite starts at 0,0, with size and altitude passed as its last two arguments.
        flyer.sprite = Sprite.create(this, resourceId, 0, 0, size, altitude);
        flyer.fromAnchor = fromAnchor;
        flyer.toAnchor = toAnchor;
        flyer.progress = 0;
        flyer.elapsed = 0;
        // nextFloat is in [0,1), so speed falls in [0.1, 0.25).
        flyer.speed = 0.15F * (new Random()).nextFloat() + 0.1F;

        return flyer;
    }

    public final void initSprites() {
        // Five city tiles side by side, each 3588 wide, from x=0 to 17940.
        for (int i = 0; i < 5; ++i) {
            Sprite city = Sprite.create(this, R.drawable.slott_city, i * 3588, 6517, 3588, 1383);
            sprites.add(city);
        }

        {
            // The ground strip is built by hand with a fill paint instead of a bitmap, so onDraw
            // paints it with drawRect.
            Paint fill = new Paint();
            fill.setColor(0xFF9FB338);
            Point from = new Point(0, 7867);
            Point to = new Point(14000, 8400);
            Rect bounds = new Rect(from.x, from.y, to.x, to.y);
            Sprite sprite = new Sprite();
            sprite.bounds = bounds;
            sprite.fill = fill;
            sprite.view = this;
            sprites.add(sprite);
        }

        {
            // The road tiles step by 436 but are 1035 wide, so neighbours overlap. The first
            // starts at -436 and the thirtieth at 12208.
            int count = 30;
            int offset = -436;
            int width = 1035;
            for (int i = 0; i < count; ++i) {
                Sprite road = Sprite.create(this, R.drawable.slott_runway, offset, 7906, width, 209);
                sprites.add(road);
                offset += 436;
            }
        }

        {
            int count = 5;
            int offset = 0;
            int width = 3053;
            for (int i = 0; i < count; ++i) {
                Sprite grass = Sprite.create(this, R.drawable.slott_grass, offset, 8071, width, 350);
                sprites.add(grass);
                offset += 350;
            }
        }

        {
            int count = 5;
            int offset = 0;
            int width = 3539;
            for (int i = 0; i < count; ++i) {
                Sprite clouds = Sprite.create(this, R.drawable.slott_clouds, offset, 5546, width, 971);
                sprites.add(clouds);
                offset += 971;
            }
        }

        {
            Sprite airportBuilding = Sprite.create(this, R.drawable.slott_airport_building, 605, 7333, 1586, 590);
            sprites.add(airportBuilding);
        }

        {
            Sprite tree = Sprite.create(this, R.drawable.slott_tree, 2084, 7517, 214, 405);
            sprites.add(tree);
        }

        {
            int count = 5;
            int offset = 550;
            int width = 22;
            for (int i = 0; i < count; ++i) {
                Sprite flashlight = Sprite.create(this, R.drawable.slott_flashlight, offset, 7609, width, 322);
                sprites.add(flashlight);
                offset += 422;
            }
        }

        {
            Sprite balloon = Sprite.create(this, R.drawable.slott_balloon, 5080, 5560, 208, 355);
            sprites.add(balloon);
        }

        // Each flyer is given a size, an altitude and a pair of anchors; its speed is random.
        flyingObjects.add(createFlyer(R.drawable.slott_cow, 224, 209,
            Sprite.Anchor.TOP_CENTER, Sprite.Anchor.BOTTOM_LEFT));
        flyingObjects.add(createFlyer(R.drawable.slott_rocket, 232, 271,
            Sprite.Anchor.BOTTOM_CENTER, Sprite.Anchor.TOP_RIGHT));
        flyingObjects.add(createFlyer(R.drawable.slott_moon, 279, 260,
            Sprite.Anchor.TOP_CENTER, Sprite.Anchor.BOTTOM_LEFT));
        flyingObjects.add(createFlyer(R.drawable.slott_ufo_1, 338, 201,
            Sprite.Anchor.TOP_RIGHT, Sprite.Anchor.BOTTOM_CENTER));
        flyingObjects.add(createFlyer(R.drawable.slott_ufo_2, 275, 181,
            Sprite.Anchor.TOP_RIGHT, Sprite.Anchor.BOTTOM_CENTER));
        flyingObjects.add(createFlyer(R.drawable.slott_astronaut, 164, 192,
            Sprite.Anchor.TOP_CENTER, Sprite.Anchor.BOTTOM_LEFT));
        flyingObjects.add(createFlyer(R.drawable.slott_satellite_3, 338, 159,
            Sprite.Anchor.TOP_RIGHT, Sprite.Anchor.BOTTOM_LEFT));
        flyingObjects.add(createFlyer(R.drawable.slott_satellite_1, 318, 183,
            Sprite.Anchor.TOP_CENTER, Sprite.Anchor.BOTTOM_LEFT));
        flyingObjects.add(createFlyer(R.drawable.slott_satellite_2, 239, 239,
            Sprite.Anchor.TOP_CENTER, Sprite.Anchor.BOTTOM_LEFT));

        // Shuffling changes which flyers are painted over which, because they join the draw list
        // in the shuffled order.
        Collections.shuffle(flyingObjects);
        for (FlyingObject flyer : flyingObjects)
            sprites.add(flyer.sprite);


        {
            int altitude = 437;
            // Added last, so the plane is painted over every other sprite.
            playerSprite = Sprite.create(this, R.drawable.slott_player_plane, 752, 7647, 559, altitude);
            sprites.add(playerSprite);
        }


    }

    public Rect getCameraRect() {
        return cameraRect;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        canvas.drawColor(0xFF1B0E38);

        Point a = new Point(0, 0);
        Point b = new Point(14000, 8400);

        a = toViewPoint(a);
        b = toViewPoint(b);

        // The whole world rect (0,0)-(14000,8400) in view pixels; the gradients are painted only
        // inside it.
        Rect r = new Rect(a.x, a.y, b.x, b.y);

        // Only the vertical scale matters, because both gradients run along y alone.
        float ratio = (float) viewHeight / cameraRect.height();
        float y = ratio * cameraRect.top;

        Matrix shaderMatrix = new Matrix();
        // Scales the gradients to view pixels and moves them up by the camera's top edge, so the
        // sky scrolls with the camera.
        shaderMatrix.setScale(1, ratio);
        // World y maps to ratio*(y - top), matching toViewPoint. With ratio 0.54 and top 7200,
        // world y 7200 lands at pixel 0.
        shaderMatrix.postTranslate(0, -y);

        skyPaint.getShader().setLocalMatrix(shaderMatrix);
        horizonPaint.getShader().setLocalMatrix(shaderMatrix);

        // The horizon gradient goes down first. The sky gradient fades to zero alpha, so the
        // horizon shows through below it.
        canvas.drawRect(r, horizonPaint);
        canvas.drawRect(r, skyPaint);


        for (Sprite sprite : sprites) {

            Rect bounds;
            // Sprites without a position are in world units, get mapped through the camera, and
            // are skipped when they fall fully outside the view.
            if (sprite.position == null) {
                Point p0 = sprite.view.toViewPoint(new Point(sprite.bounds.left, sprite.bounds.top));
                Point p1 = sprite.view.toViewPoint(new Point(sprite.bounds.right, sprite.bounds.bottom));
                bounds = new Rect(p0.x, p0.y, p1.x, p1.y);
                Rect viewBounds = new Rect(0, 0, sprite.view.viewWidth, sprite.view.viewHeight);
                if (!Rect.intersects(bounds, viewBounds))
                    continue;
            } else {
                // A positioned sprite is taken as view pixels, using its bounds' width and height
                // with no camera scaling.
                bounds = new Rect(sprite.position.x, sprite.position.y, sprite.position.x + sprite.bounds.width(), sprite.position.y + sprite.bounds.height());
            }

            if (sprite.bitmap != null) {
                if (sprite.rotation == 0) {
                    canvas.drawBitmap(sprite.bitmap, null, bounds, null);
                } else {
                    // Rotation is applied about the sprite's centre: move the origin there, rotate
                    // by rotation degrees, then draw a rect centred on the origin. save and
                    // restore keep the transform from reaching later sprites.
                    float centerX = bounds.centerX();
                    float centerY = bounds.centerY();
                    canvas.save();
                    canvas.translate(centerX, centerY);
                    canvas.rotate(sprite.rotation);

                    float halfWidth = (float) (bounds.right - bounds.left) / 2;
                    float halfHeight = (float) (bounds.bottom - bounds.top) / 2;

                    RectF rotatedBounds = new RectF(-halfWidth, -halfHeight, halfWidth, halfHeight);
                    canvas.drawBitmap(sprite.bitmap, null, rotatedBounds, null);
                    canvas.restore();
                }
            } else {
                canvas.drawRect(bounds, sprite.fill);
            }
        }

    }

    /**
     * Camera height in world units, whatever the view size.
     */
    private final static int sPlaneHeight = 1000;

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        float viewRatio = (float) viewWidth / viewHeight;

        int screenHeight = sPlaneHeight;
        // Width follows the aspect ratio, so a 1080x540 view gets a camera 2000 units wide.
        int screenWidth = (int) (screenHeight * viewRatio);

        // The camera's top-left corner is world (500,7200), the same point as cameraOrigin.
        cameraRect = new Rect(500, 7200, 500 + screenWidth, 7200 + screenHeight);

        int l = 13500 - (screenWidth / 2);
        int t = 300;
        skyPosition = new Point(l, t);

        {
            int[] colors = {0xFF1B0E38, 0xCC4E67B0, 0x004E67B0};
            int size = 8400;
            float[] colorStops = {0.34F, 0.73F, 0.80F};
            // The gradient spans world y 0..8400, with stops at about 2856, 6132 and 6720. CLAMP
            // holds the end colours past those stops.
            LinearGradient shader = new LinearGradient(0.0F, 0.0F, 0.0F, size, colors, colorStops, Shader.TileMode.CLAMP);
            skyPaint.setShader(shader);

        }

        {
            int[] colors = {0xFF101435, 0xFF0998C3, 0xFF92DFF6};
            int size = 8400;
            // Horizon stops fall at about world y 1848, 4788 and 6720.
            float[] colorStops = {0.22F, 0.57F, 0.80F};
            LinearGradient shader = new LinearGradient(0.0F, 0.0F, 0.0F, size, colors, colorStops, Shader.TileMode.CLAMP);
            horizonPaint.setShader(shader);
        }
    }


}
