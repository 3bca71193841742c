/*
 * Draws one texture over a whole target as a four-vertex triangle strip. Program 0 is used for the
 * camera's OES texture and program 1 for 2D textures. drawOes and the public draw work out texture
 * coordinates with coordinates() and pass them to the private draw. That method builds the chosen
 * program on first use, attaches the target to the shared frame buffer, draws, and then unbinds.
 * Programs and the frame buffer persist across calls until release deletes them and zeroes their
 * handles.
 */
package app.effects.engine;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.HashMap;

/**
 * Draws a texture over a whole target: program 0 samples the camera's external (OES) texture,
 * program 1 an ordinary 2D texture. The target is a 2D texture, or 0 for the current EGL surface.
 * Programs are built on first use; every call, release included, must come from the GL thread
 * whose context they belong to.
 */
public class ProgramParams {

    /**
     * The vertex shader copies the position through and passes the xy of the texture coordinate on
     * to the fragment shader.
     */
    private static final String VERTEX = "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main() {\n  gl_Position = position;\n  textureCoordinate = inputTextureCoordinate.xy;\n}\n";
    private static final String FRAGMENT = "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform %s inputImageTexture;\n"
            + "void main() {\n  gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}\n";
    /**
     * Index 0 needs the OES extension line and samplerExternalOES. Each index lines up with
     * TEXTURE_TYPES and with the entries of programs.
     */
    private static final String[] FRAGMENTS = {
            "#extension GL_OES_EGL_image_external : require\n" + String.format(FRAGMENT, "samplerExternalOES"),
            String.format(FRAGMENT, "sampler2D")};
    private static final int[] TEXTURE_TYPES = {GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_2D};

    /**
     * Each entry is read as a map whose "program" value of 0 means that program is not built.
     */
    private final ProgramParamsList programs = new ProgramParamsList(this, 2);
    /**
     * The full-target corners run bottom-left, bottom-right, top-left, top-right, the same order
     * coordinates() produces, so the strip covers the quad.
     */
    private final FloatBuffer vertices = floatBuffer(new float[]{-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f});
    /**
     * Shared by every draw into a texture; it stays 0 until the first such draw.
     */
    private final int[] frameBuffer = new int[1];

    /**
     * The camera image comes turned by the sensor's orientation (degrees) and upside down; both are
     * undone here, and mirror flips it left to right.
     */
    public void drawOes(int oesTexture, int target, int width, int height, int rotation, boolean mirror) {
        draw(0, oesTexture, target, width, height, coordinates(rotation, mirror, true));
    }

    public void draw(int texture, int target, int width, int height, boolean mirror) {
        draw(1, texture, target, width, height, coordinates(0, mirror, false));
    }

    /**
     * Texture coordinates for the corners bottom-left, bottom-right, top-left, top-right.
     */
    private static FloatBuffer coordinates(int rotation, boolean flipX, boolean flipY) {
        // Each corner starts at its unrotated coordinate. Each 90-degree step maps (s, t) to (t, 1
        // - s). With rotation 90 and flipY, bottom-right (1, 0) becomes (0, 0) and then (0, 1). A
        // rotation of 270 gives three turns, and 0 gives none.
        float[] coords = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};
        for (int i = 0; i < coords.length; i += 2) {
            float s = coords[i];
            float t = coords[i + 1];
            for (int turn = rotation; turn > 0; turn -= 90) {
                float old = s;
                s = t;
                t = 1f - old;
            }
            coords[i] = flipX ? 1f - s : s;
            coords[i + 1] = flipY ? 1f - t : t;
        }
        return floatBuffer(coords);
    }

    private void draw(int index, int texture, int target, int width, int height, FloatBuffer coords) {
        HashMap<String, Integer> params = programs.get(index);
        // A program handle of 0 means it was never built or was released, so it is compiled here.
        if (params.get("program") == 0) {
            build(params, FRAGMENTS[index]);
        }
        // A target of 0 skips the frame buffer, so drawing goes to the current EGL surface.
        if (target != 0) {
            if (frameBuffer[0] == 0) {
                GLES20.glGenFramebuffers(1, frameBuffer, 0);
            }
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
            // The target is attached again on every call because successive draws aim at different
            // textures.
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, target, 0);
        }
        // width and height must be the target's size, or only part of it is covered.
        GLES20.glViewport(0, 0, width, height);
        GLES20.glUseProgram(params.get("program"));
        int position = params.get("position");
        int coordinate = params.get("inputTextureCoordinate");
        // Two floats per vertex, tightly packed (stride 0), read from direct buffers.
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, vertices);
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(coordinate, 2, GLES20.GL_FLOAT, false, 0, coords);
        GLES20.glEnableVertexAttribArray(coordinate);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(TEXTURE_TYPES[index], texture);
        // The sampler reads unit 0, the unit made active just above.
        GLES20.glUniform1i(params.get("inputImageTexture"), 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(coordinate);
        GLES20.glBindTexture(TEXTURE_TYPES[index], 0);
        if (target != 0) {
            // Unbinding here leaves the default frame buffer bound for later draws to the surface.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        }
    }

    private static void build(HashMap<String, Integer> params, String fragment) {
        int program = GLES20.glCreateProgram();
        int vertexShader = shader(GLES20.GL_VERTEX_SHADER, VERTEX);
        int fragmentShader = shader(GLES20.GL_FRAGMENT_SHADER, fragment);
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        // The shaders stay attached to the linked program, so deleting them here only frees them
        // once the program itself is deleted.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        params.put("program", program);
        params.put("position", GLES20.glGetAttribLocation(program, "position"));
        params.put("inputTextureCoordinate", GLES20.glGetAttribLocation(program, "inputTextureCoordinate"));
        params.put("inputImageTexture", GLES20.glGetUniformLocation(program, "inputImageTexture"));
    }

    private static int shader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    private static FloatBuffer floatBuffer(float[] values) {
        // Four bytes per float, in native order, in a direct buffer that GL can read.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // Rewinds to 0 so that GL reads from the first value.
        buffer.put(values).position(0);
        return buffer;
    }

    /**
     * Deletes the programs and the frame buffer; the next draw builds them again.
     */
    public void release() {
        for (HashMap<String, Integer> params : programs) {
            // Programs that were never built are skipped; resetting the handle to 0 makes the next
            // draw build the program again.
            if (params.get("program") != 0) {
                GLES20.glDeleteProgram(params.get("program"));
                params.put("program", 0);
            }
        }
        if (frameBuffer[0] != 0) {
            GLES20.glDeleteFramebuffers(1, frameBuffer, 0);
            frameBuffer[0] = 0;
        }
    }
}
