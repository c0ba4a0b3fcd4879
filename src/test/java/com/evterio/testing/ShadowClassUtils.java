/*
 * Shadows ARouter's ClassUtils so that the class names under a package are read from class-path
 * directories. Every class-path root that holds the package adds its top-level class files to one
 * set.
 */
package com.evterio.testing;

import android.content.Context;

import com.alibaba.android.arouter.utils.ClassUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

/**
 * The host has no dex files, where ARouter looks for its generated route tables: here they are
 * found on the class path instead, so ARouter.init loads them as on a device.
 */
@Implements(ClassUtils.class)
public class ShadowClassUtils {
    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws Exception {
        Set<String> names = new HashSet<>();
        // Each class-path root that holds the package gives one URL, so classes split across
        // several output directories are all collected, and the HashSet drops a name seen twice.
        Enumeration<URL> dirs = ShadowClassUtils.class.getClassLoader().getResources(packageName.replace('.', '/'));
        while (dirs.hasMoreElements()) {
            URL url = dirs.nextElement();
            // Only file: URLs are listed. A package inside a jar gives null here and adds nothing.
            File[] files = "file".equals(url.getProtocol()) ? new File(url.toURI()).listFiles() : null;
            for (int i = 0; files != null && i < files.length; i++) {
                if (files[i].getName().endsWith(".class")) {
                    // Subdirectories are skipped because their names lack the suffix. For example,
                    // Foo.class in com.a becomes "com.a.Foo", and nested class files such as
                    // Foo$1.class are taken too.
                    names.add(packageName + "." + files[i].getName().replace(".class", ""));
                }
            }
        }
        // Returns an empty set when no directory matches.
        return names;
    }
}
