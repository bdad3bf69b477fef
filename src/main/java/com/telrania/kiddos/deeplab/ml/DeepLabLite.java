package com.telrania.kiddos.deeplab.ml;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.bytedeco.javacpp.BytePointer;
import org.bytedeco.javacpp.FloatPointer;
import org.bytedeco.javacpp.Pointer;
import org.bytedeco.tensorflowlite.BuiltinOpResolver;
import org.bytedeco.tensorflowlite.FlatBufferModel;
import org.bytedeco.tensorflowlite.Interpreter;
import org.bytedeco.tensorflowlite.InterpreterBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import static org.bytedeco.tensorflowlite.global.tensorflowlite.kTfLiteOk;

/**
 * Person segmentation with the selfie segmentation model in assets, run by TensorFlow Lite: input
 * float32 [1,256,256,3] RGB scaled to [0,1], output [1,256,256,1] person probability.
 */
public class DeepLabLite implements DeeplabInterface {
    /**
     * Names an asset file; if it is missing or unreadable, initialize returns false.
     */
    private static final String MODEL_FILE = "selfie_segmentation.tflite";
    private static final int INPUT_SIZE = 256;

    // The interpreter reads the model, the model this buffer, and the ops come from the resolver:
    // all are held as long as the interpreter.
    private BytePointer mModelBuffer;
    private FlatBufferModel mModel;
    private BuiltinOpResolver mResolver;
    private Interpreter mInterpreter;

    @Override
    public boolean isInitialized() {
        return mInterpreter != null;
    }

    @Override
    public int getInputSize() {
        return INPUT_SIZE;
    }

    @Override
    public synchronized boolean initialize(Context context) {
        // The method is synchronized, so concurrent callers build only one interpreter; later
        // calls return at once.
        if (mInterpreter != null) {
            return true;
        }
        // A null context or unreadable asset gives false with mInterpreter still null, so a later
        // call can retry.
        byte[] model = context == null ? null : loadModelFile(context);
        if (model == null) {
            return false;
        }
        mModelBuffer = new BytePointer(model);
        mModel = FlatBufferModel.BuildFromBuffer(mModelBuffer, model.length);
        if (mModel == null || mModel.isNull()) {
            return false;
        }
        // The built-in resolver keeps its default XNNPACK delegate, which runs the model's custom op
        // Convolution2DTransposeBias.
        mResolver = new BuiltinOpResolver();
        // An empty wrapper that the builder fills. It is stored in mInterpreter only after tensors
        // are allocated, so isInitialized never sees a half-built interpreter.
        Interpreter interpreter = new Interpreter((Pointer) null);
        if (new InterpreterBuilder(mModel, mResolver).apply(interpreter) != kTfLiteOk
                || interpreter.AllocateTensors() != kTfLiteOk) {
            return false;
        }
        mInterpreter = interpreter;
        return true;
    }

    private byte[] loadModelFile(Context context) {
        try (InputStream in = context.getAssets().open(MODEL_FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[16384];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The bitmap (long side at most getInputSize()) sits centred in the square input, black around
     * it. Returns a getInputSize() square mask: white, with the person probability as alpha.
     */
    @Override
    public synchronized Bitmap segment(Bitmap bitmap) {
        if (mInterpreter == null || bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[INPUT_SIZE * INPUT_SIZE];
        // Centres the bitmap. For example, w=256 and h=144 give offset 56*256+0, so rows 0..55 and
        // 200..255 stay 0 (black, alpha 0). If a side is larger than INPUT_SIZE, getPixels throws.
        bitmap.getPixels(pixels, (INPUT_SIZE - h) / 2 * INPUT_SIZE + (INPUT_SIZE - w) / 2, INPUT_SIZE, 0, 0, w, h);
        // Interleaved R,G,B per pixel, row by row. Alpha is dropped.
        float[] rgb = new float[pixels.length * 3];
        for (int i = 0; i < pixels.length; i++) {
            rgb[i * 3] = Color.red(pixels[i]) / 255f;
            rgb[i * 3 + 1] = Color.green(pixels[i]) / 255f;
            rgb[i * 3 + 2] = Color.blue(pixels[i]) / 255f;
        }
        // Copies all 256*256*3 floats into the input tensor on every call.
        mInterpreter.typed_input_tensor_float(0).put(rgb);
        if (mInterpreter.Invoke() != kTfLiteOk) {
            return null;
        }
        float[] person = new float[pixels.length];
        FloatPointer output = mInterpreter.typed_output_tensor_float(0);
        output.get(person);
        for (int i = 0; i < pixels.length; i++) {
            // Treats the output as a 0..1 probability. For example, 0.5 rounds to alpha 128.
            pixels[i] = Color.argb(Math.round(person[i] * 255), 255, 255, 255);
        }
        // The mask covers the whole square, padding included. Callers cut out the same centred
        // area they padded.
        return Bitmap.createBitmap(pixels, INPUT_SIZE, INPUT_SIZE, Bitmap.Config.ARGB_8888);
    }
}
