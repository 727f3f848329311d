package com.renratra.pnlclass_teacher.other.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Offline TTS model files. The text model and the speech model for the chosen voice are copied
 * once from assets/tts/ to the app's files folder; the getters return the copied paths. The
 * constructor throws IOException when an asset is missing or cannot be copied.
 */
public class OfflineResource {
    private static final String ASSET_DIR = "tts/";
    //文本模型
    private static final String TEXT_MODEL = "text_model.dat";

    private String textFilename;
    private String modelFilename;

    /**
     * @param voiceType 发音人，例如"M"（男声）、"F"（女声），对应assets/tts/speech_model_{voiceType}.dat
     */
    public OfflineResource(Context context, String voiceType) throws IOException {
        Context appContext = context.getApplicationContext();
        File dir = new File(appContext.getFilesDir(), "tts");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        AssetManager assets = appContext.getAssets();
        textFilename = copyFromAssets(assets, TEXT_MODEL, new File(dir, TEXT_MODEL));
        String speechModel = "speech_model_" + voiceType + ".dat";
        modelFilename = copyFromAssets(assets, speechModel, new File(dir, speechModel));
    }

    public String getTextFilename() {
        return textFilename;
    }

    public String getModelFilename() {
        return modelFilename;
    }

    private String copyFromAssets(AssetManager assets, String source, File dest) throws IOException {
        if (!dest.exists()) {
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                is = assets.open(ASSET_DIR + source);
                fos = new FileOutputStream(dest);
                byte[] buffer = new byte[8192];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
            } catch (IOException e) {
                dest.delete();
                throw e;
            } finally {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            }
        }
        return dest.getAbsolutePath();
    }
}
