/*
 * Keeps the test environment choice as one JSON file on external storage. saveUrlData copies the
 * static addresses and the current environment into a UrlData and overwrites the file. loadUrlData
 * runs only when the test host flag is on. It reads the file back, restores the addresses if the
 * saved environment is custom, and then switches to that environment.
 */
package com.priratra.finance.url;

import android.os.Environment;

import com.alibaba.fastjson.JSON;
import com.priratra.finance.constants.APKConfig;
import com.priratra.finance.constants.Env;
import com.priratra.finance.constants.ServerUrls;
import com.priratra.finance.utils.JsonParseable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 保存测试环境地址
 * 
 */
public class UrlStorage {
    private static final String dataFile = Environment.getExternalStorageDirectory().getPath() + "/example_app.txt";

    /**
     * Lines are joined without separators before parsing. A null parse result gives defaultValue,
     * while a missing or unreadable file gives null.
     */
    protected static <T extends JsonParseable> T readData(Class<T> clazz, T defaultValue) {
        StringBuilder content = new StringBuilder();
        FileReader reader = null;
        try {
            reader = new FileReader(dataFile);
            BufferedReader br = new BufferedReader(reader);
            String str;
            while ((str = br.readLine()) != null) {
                content.append(str);
            }
            T data = JSON.parseObject(content.toString(), clazz);
            return null != data ? data : defaultValue;
        } catch (FileNotFoundException e) {
            return null;
        } catch (IOException e) {
            return null;
        } finally {
            if (null != reader) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
    }

    private static void deleteData() {
        File file = new File(dataFile);
        file.delete();
    }

    private static void writeData(JsonParseable data) {
        String content = JSON.toJSONString(data);
        FileWriter writer = null;
        try {
            // Opening with false truncates the file, so each save replaces the earlier content.
            writer = new FileWriter(dataFile, false);
            writer.write(content);
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != writer) {
                try {
                    writer.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static void loadUrlData() {
        if (APKConfig.useTestHost) {
            try {
                // With a null default, a missing file and an empty parse both leave the current
                // settings as they are.
                UrlData data = readData(UrlData.class, null);
                if (null != data) {
                    Env env = Env.getInstanceFromName(data.env);
                    if (Env.CUSTOM == env) {
                        ServerUrls.apiServerHost = data.host;
                        ServerUrls.apiNodeServerHost = data.nodeHost;
                        ServerUrls.imageServerHost = data.image;
                        ServerUrls.wapAboutUrl = data.about;
                    }
                    ServerUrls.setEnvironment(env);
                }
            } catch (Exception e) {
                e.printStackTrace();
                deleteData();
            }
        }
    }

    public static void saveUrlData() {
        UrlData data = new UrlData();
        data.host = ServerUrls.apiServerHost;
        data.nodeHost = ServerUrls.apiNodeServerHost;
        data.image = ServerUrls.imageServerHost;
        data.about = ServerUrls.wapAboutUrl;
        // The environment is stored by constant name, which loadUrlData turns back into an Env.
        data.env = APKConfig.currentEnv.name();
        writeData(data);
    }
}
