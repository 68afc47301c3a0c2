/*
 * Loads images for the debugger plugin and keeps the running plugin instance for getDefault.
 * getImage has two paths. Inside a running workbench it asks the plugin registry for a descriptor
 * and creates the image from it. Outside the workbench it builds a URL to the plugin folder from
 * the class location and decodes the file directly with SWT.
 */
package com.selnelor.debugger;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class Activator extends AbstractUIPlugin {

    /**
     * Set in start and cleared in stop, so getDefault returns null before activation and after
     * shutdown.
     */
    private static Activator instance;
    public static final String PLUGIN_ID = "com.selnelor.debugger";

    public static Image getImage(String imagePath) {

        ImageDescriptor imageDesc = null;
        if (!PlatformUI.isWorkbenchRunning()) {
            // Outside the workbench the image is loaded relative to the plugin's own location
            URL url = Activator.class.getResource(".");
            String urlStr = url.toString();
            // The location is cut just after the first PLUGIN_ID, so a URL such as
            // file:/p/com.selnelor.debugger/bin/com/selnelor/debugger/ becomes
            // file:/p/com.selnelor.debugger.
            int index = urlStr.indexOf(PLUGIN_ID);
            urlStr = urlStr.substring(0, index + PLUGIN_ID.length());
            // A slash is added only when missing, so icons/a.gif and /icons/a.gif give the same
            // path.
            urlStr += ((imagePath.startsWith("/")) ? imagePath : ("/" + imagePath));
            try {
                url = new URL(urlStr);
                InputStream sourceStream = url.openStream();
                ImageData source = new ImageData(sourceStream);
                sourceStream.close();
                // The mask keeps transparent pixels transparent, and a null device lets SWT use
                // the current display.
                ImageData mask = source.getTransparencyMask();
                return new Image(null, source, mask);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            imageDesc = imageDescriptorFromPlugin(PLUGIN_ID, imagePath);
        }
        // Reached when the plugin has no such image, or after a failed direct load whose error was
        // only printed.
        if (imageDesc == null) {
            return null;
        }

        // Each call makes a new Image that the caller must dispose.
        return imageDesc.createImage();
    }

    @Override
    public void start(BundleContext context) throws Exception {

        super.start(context);
        instance = this;
    }

    @Override
    public void stop(BundleContext context) throws Exception {

        instance = null;
        super.stop(context);
    }

    public static Activator getDefault() {

        return instance;
    }

    public static ImageDescriptor getImageDescriptor(String path) {

        return imageDescriptorFromPlugin(PLUGIN_ID, path);
    }
}
