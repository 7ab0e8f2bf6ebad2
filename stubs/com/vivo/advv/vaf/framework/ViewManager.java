// Stand-in for the VirtualView template engine (com.vivo.advv): keeps the registered view builders
// and the template names read from loaded bin files.
package com.vivo.advv.vaf.framework;

import android.content.Context;
import android.util.SparseArray;

import com.vivo.advv.vaf.virtualview.core.ViewBase;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.HashSet;
import java.util.Set;

public class ViewManager {
    private final ViewFactory viewFactory = new ViewFactory();
    private final Set<String> templates = new HashSet<>();
    private int screenWidth;
    private int uedScreen;

    public void init(Context context, int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setUedScreen(int uedScreen) {
        this.uedScreen = uedScreen;
    }

    public ViewFactory getViewFactory() {
        return viewFactory;
    }

    /**
     * Reads a template file: one template name a line. Returns how many were read, -1 when the
     * file cannot be read.
     */
    public int loadBinFileSync(String path) {
        // Reads plain-text names here, whereas VirtualView parses compiled binary templates.
        int count = 0;
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.trim().isEmpty()) {
                    templates.add(line.trim());
                    count++;
                }
            }
        } catch (Exception e) {
            return -1;
        }
        return count;
    }

    public boolean hasTemplate(String name) {
        return templates.contains(name);
    }

    public static class ViewFactory {
        private final SparseArray<ViewBase.IBuilder> builders = new SparseArray<>();

        public void registerBuilder(int id, ViewBase.IBuilder builder) {
            builders.put(id, builder);
        }
    }
}
