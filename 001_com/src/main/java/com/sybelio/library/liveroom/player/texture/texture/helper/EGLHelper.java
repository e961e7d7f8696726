/*
 * Draws video textures that are created elsewhere onto the current viewport with OpenGL ES 2.0,
 * using either an external-texture sampler or an I420-to-RGB shader. create picks the subclass.
 * init compiles the shared vertex shader with the subclass's fragment shader and lets the subclass
 * look up its uniforms. onDraw then checks the frame, binds its textures through the subclass and
 * draws the quad. The base class owns the program, the attribute handles and both vertex buffers;
 * the subclasses supply only the shader, the uniform lookup and the binding. init must succeed
 * before onDraw draws anything, and destroy returns the helper to that undrawn state.
 */
package com.sybelio.library.liveroom.player.texture.texture.helper;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.sybelio.library.liveroom.player.texture.gles.OpenGlUtils;
import com.sybelio.library.liveroom.player.texture.support.TextureType;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

/**
 * Draws the shared video textures as a full-viewport quad. The OES helper samples the
 * SurfaceTexture's external texture; the YUV helper uploads I420 planes into three luminance
 * textures and converts to RGB in the shader. Texture coordinates come from textureChange (four
 * vertices, bottom-left, bottom-right, top-left, top-right), so a clip of the frame can be shown.
 * All calls run on the render thread with the context current.
 */
public abstract class EGLHelper {

    /**
     * What one draw uses: the shared texture ids, the frame planes (YUV only) and the frame size.
     */
    public static class RenderFrame {
        public int[] textureIds;
        public ByteBuffer[] buffers;
        public int width;
        public int height;
    }

    /**
     * Clip-space corners in triangle-strip order (bottom-left, bottom-right, top-left, top-right),
     * so four vertices cover the whole viewport with two triangles.
     */
    private static final float[] VERTICES = {
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f,
    };

    /**
     * t is 1 at the bottom vertices and 0 at the top, so the first row uploaded to a 2D texture (t
     * = 0) appears at the top of the viewport.
     */
    private static final float[] DEFAULT_TEXTURE = {
            0.0f, 1.0f,
            1.0f, 1.0f,
            0.0f, 0.0f,
            1.0f, 0.0f,
    };

    /**
     * Passes the position through unchanged and hands the per-vertex texture coordinate to the
     * fragment shader, which receives it interpolated.
     */
    protected static final String VERTEX_SHADER =
            "attribute vec4 aPosition;\n" +
            "attribute vec2 aTextureCoord;\n" +
            "varying vec2 vTextureCoord;\n" +
            "void main() {\n" +
            "    gl_Position = aPosition;\n" +
            "    vTextureCoord = aTextureCoord;\n" +
            "}\n";

    /**
     * Zero means not compiled or already destroyed; onDraw refuses to draw in that state.
     */
    protected int program = 0;
    protected int positionHandle;
    protected int textureCoordHandle;
    protected final FloatBuffer vertexBuffer = OpenGlUtils.createFloatBuffer(VERTICES);
    /**
     * Not final because textureChange swaps in a new buffer; the OES subclass also replaces it in
     * its constructor with flipped coordinates.
     */
    protected FloatBuffer textureBuffer = OpenGlUtils.createFloatBuffer(DEFAULT_TEXTURE);

    /**
     * Any type other than YUV, null included, gets the OES helper.
     */
    public static EGLHelper create(TextureType type) {
        if (TextureType.YUV.equals(type)) {
            return new YuvHelper();
        }
        return new OesHelper();
    }

    protected abstract String fragmentShader();

    protected abstract void onProgramCreated();

    protected abstract boolean bindTextures(RenderFrame frame);

    /**
     * Compiles the program; false when that fails.
     */
    public boolean init() {
        program = OpenGlUtils.loadProgram(VERTEX_SHADER, fragmentShader());
        if (program == 0) {
            return false;
        }
        positionHandle = GLES20.glGetAttribLocation(program, "aPosition");
        textureCoordHandle = GLES20.glGetAttribLocation(program, "aTextureCoord");
        // Runs only after program is set, because the subclasses read their uniform locations from
        // it.
        onProgramCreated();
        // A pending GL error makes init report failure even when the program linked.
        return !OpenGlUtils.checkError("init");
    }

    /**
     * Checks that the frame has the textures this helper needs.
     */
    public boolean onDrawPrepare(RenderFrame frame) {
        // A -1 in the first slot marks a texture that has not been created yet; the YUV subclass
        // additionally needs three ids.
        return frame != null && frame.textureIds != null && frame.textureIds.length > 0 && frame.textureIds[0] != -1;
    }

    public boolean onDraw(RenderFrame frame) {
        if (program == 0 || !onDrawPrepare(frame)) {
            return false;
        }
        // The clear comes before the binding, so a frame whose binding fails still leaves the
        // viewport cleared.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glUseProgram(program);
        if (!bindTextures(frame)) {
            return false;
        }
        // Both buffers are rewound because glVertexAttribPointer reads from the buffer's current
        // position.
        vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(positionHandle);
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(textureCoordHandle, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(textureCoordHandle);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // The arrays are disabled after the draw so they do not stay enabled for other programs on
        // this context.
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(textureCoordHandle);
        return !OpenGlUtils.checkError("onDraw");
    }

    /**
     * New texture coordinates (eight floats) for the quad.
     */
    public void textureChange(float[] textureCoordinate) {
        // Missing or short input keeps the current coordinates; any floats past the eighth are
        // ignored because the quad has only four vertices.
        if (textureCoordinate == null || textureCoordinate.length < 8) {
            return;
        }
        textureBuffer = OpenGlUtils.createFloatBuffer(convertCoordinate(textureCoordinate));
    }

    /**
     * The base helpers use the coordinates as given; OesHelper overrides this to flip them.
     */
    protected float[] convertCoordinate(float[] textureCoordinate) {
        return textureCoordinate.clone();
    }

    public void destroy() {
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
    }

    /**
     * External texture of the SurfaceTexture the player draws into.
     */
    static class OesHelper extends EGLHelper {
        private int textureHandle;

        OesHelper() {
            textureBuffer = OpenGlUtils.createFloatBuffer(convertCoordinate(DEFAULT_TEXTURE));
        }

        @Override
        protected String fragmentShader() {
            return "#extension GL_OES_EGL_image_external : require\n" +
                    "precision mediump float;\n" +
                    "varying vec2 vTextureCoord;\n" +
                    "uniform samplerExternalOES sTexture;\n" +
                    "void main() {\n" +
                    "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
                    "}\n";
        }

        @Override
        protected void onProgramCreated() {
            textureHandle = GLES20.glGetUniformLocation(program, "sTexture");
        }

        /**
         * SurfaceTexture content has its origin at the bottom, so the y coordinates are flipped.
         */
        @Override
        protected float[] convertCoordinate(float[] textureCoordinate) {
            float[] out = textureCoordinate.clone();
            // Odd indices hold the t values, so the default (0,1),(1,1),(0,0),(1,0) becomes
            // (0,0),(1,0),(0,1),(1,1).
            for (int i = 1; i < out.length; i += 2) {
                out[i] = 1.0f - out[i];
            }
            return out;
        }

        @Override
        protected boolean bindTextures(RenderFrame frame) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, frame.textureIds[0]);
            // The sampler uses unit 0, which matches the GL_TEXTURE0 binding above.
            GLES20.glUniform1i(textureHandle, 0);
            return true;
        }
    }

    /**
     * I420 planes in three luminance textures. Only a frame with buffers uploads them; a frame
     * without (a non-master view) draws what the master uploaded.
     */
    static class YuvHelper extends EGLHelper {
        private int yHandle;
        private int uHandle;
        private int vHandle;

        @Override
        protected String fragmentShader() {
            // U and V are shifted by 0.5 so they centre on zero, then the BT.601 full-range
            // conversion is applied. For y = 0.5 and u = v = 0.5, all three channels come out 0.5,
            // a mid grey.
            return "precision mediump float;\n" +
                    "varying vec2 vTextureCoord;\n" +
                    "uniform sampler2D tex_y;\n" +
                    "uniform sampler2D tex_u;\n" +
                    "uniform sampler2D tex_v;\n" +
                    "void main() {\n" +
                    "    float y = texture2D(tex_y, vTextureCoord).r;\n" +
                    "    float u = texture2D(tex_u, vTextureCoord).r - 0.5;\n" +
                    "    float v = texture2D(tex_v, vTextureCoord).r - 0.5;\n" +
                    "    float r = y + 1.402 * v;\n" +
                    "    float g = y - 0.344 * u - 0.714 * v;\n" +
                    "    float b = y + 1.772 * u;\n" +
                    "    gl_FragColor = vec4(r, g, b, 1.0);\n" +
                    "}\n";
        }

        @Override
        protected void onProgramCreated() {
            yHandle = GLES20.glGetUniformLocation(program, "tex_y");
            uHandle = GLES20.glGetUniformLocation(program, "tex_u");
            vHandle = GLES20.glGetUniformLocation(program, "tex_v");
        }

        @Override
        public boolean onDrawPrepare(RenderFrame frame) {
            return super.onDrawPrepare(frame) && frame.textureIds.length >= 3;
        }

        @Override
        protected boolean bindTextures(RenderFrame frame) {
            int[] ids = frame.textureIds;
            // Without three planes and a positive size, the helper falls back to binding the
            // existing textures, which is the non-master path.
            if (frame.buffers != null && frame.buffers.length >= 3 && frame.width > 0 && frame.height > 0) {
                // Rounded up to match the plane size JavaBuffer cuts: a 641x481 frame gives
                // 321x241 chroma planes.
                int uvWidth = (frame.width + 1) / 2;
                int uvHeight = (frame.height + 1) / 2;
                // A unit is selected before each upload so that the planes sit on units 0, 1 and
                // 2, which the sampler uniforms below point at.
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                OpenGlUtils.loadLuminanceTexture(ids[0], frame.buffers[0], frame.width, frame.height);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
                OpenGlUtils.loadLuminanceTexture(ids[1], frame.buffers[1], uvWidth, uvHeight);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
                OpenGlUtils.loadLuminanceTexture(ids[2], frame.buffers[2], uvWidth, uvHeight);
            } else {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0]);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[1]);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[2]);
            }
            // Sampler values are texture unit indices, not texture ids.
            GLES20.glUniform1i(yHandle, 0);
            GLES20.glUniform1i(uHandle, 1);
            GLES20.glUniform1i(vHandle, 2);
            return true;
        }
    }
}
