// Stand-in for ARouter (com.alibaba.android.arouter), written for this project: a small working
// replacement with only the members the app calls. Routes come from the app's own @Route
// annotations, found at ARouter.init (no dex scanning, no generated route tables).
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.IProvider;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.CodeSource;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

/**
 * Entry point: init finds the routes, build makes a Postcard, inject fills @Autowired fields.
 * Routes are the classes carrying @Route in the class folder (or jar) that holds the
 * Application's class (and the one holding this class); they are loaded through the
 * Application's class loader, which under Robolectric is the sandbox loader.
 */
public final class ARouter {
    private static final String TAG = "ARouter";
    /** How a class file that carries @Route names the annotation in its constant pool. */
    private static final String ROUTE_DESCRIPTOR = "L" + Route.class.getName().replace('.', '/') + ";";
    private static final ARouter INSTANCE = new ARouter();
    /** Class root -> names of the classes whose bytes mention ROUTE_DESCRIPTOR (a root is read once). */
    private static final Map<String, List<String>> SCANNED = new HashMap<>();

    private volatile Application application;
    private final Map<String, Class<?>> routes = new HashMap<>();
    private final Map<Class<?>, IProvider> providers = new HashMap<>();

    private ARouter() {
    }

    public static ARouter getInstance() {
        return INSTANCE;
    }

    /** Remembers the application and (re)builds the path -> class table from the app's @Route classes. */
    public static void init(Application application) {
        INSTANCE.load(application);
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    /** Sets each @Autowired field of target from its Activity intent extras or Fragment arguments. */
    @SuppressWarnings("deprecation")
    public void inject(Object target) {
        Bundle source = extrasOf(target);
        if (source == null) {
            return;
        }
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Autowired autowired = field.getAnnotation(Autowired.class);
                if (autowired == null) {
                    continue;
                }
                String key = autowired.name().isEmpty() ? field.getName() : autowired.name();
                Object value = source.get(key);
                if (value == null) {
                    continue; // missing extra: the field keeps its value
                }
                if (value instanceof String && !field.getType().isAssignableFrom(String.class)
                        && !field.getType().isPrimitive()) {
                    SerializationService json = navigation(SerializationService.class);
                    if (json != null) {
                        value = json.parseObject((String) value, field.getGenericType());
                    }
                }
                try {
                    field.setAccessible(true);
                    field.set(target, value);
                } catch (IllegalArgumentException | IllegalAccessException e) {
                    Log.w(TAG, "inject: cannot set " + c.getName() + "." + field.getName()
                            + " from extra '" + key + "' = " + value, e);
                }
            }
        }
    }

    /** The provider route whose class is a service, made and initialised once; null if none. */
    public <T> T navigation(Class<? extends T> service) {
        Class<?> found = null;
        synchronized (this) {
            for (Class<?> c : routes.values()) {
                if (service.isAssignableFrom(c) && IProvider.class.isAssignableFrom(c)) {
                    found = c;
                    break;
                }
            }
        }
        @SuppressWarnings("unchecked")
        T provider = found == null ? null : (T) provider(found);
        return provider;
    }

    /**
     * Goes where the postcard's path leads: starts an Activity (returns null), or returns a new
     * Fragment with the extras as arguments, or the one instance of an IProvider. Unknown path:
     * logged, callback.onLost, null.
     */
    public Object navigation(Context context, Postcard postcard, NavigationCallback callback) {
        if (application == null && context != null
                && context.getApplicationContext() instanceof Application) {
            load((Application) context.getApplicationContext());
        }
        Class<?> target;
        synchronized (this) {
            target = routes.get(postcard.getPath());
        }
        if (target == null) {
            Log.w(TAG, "No route for path '" + postcard.getPath() + "'"
                    + (application == null ? " (ARouter.init was not called)" : ""));
            if (callback != null) {
                callback.onLost(postcard);
            }
            return null;
        }
        if (callback != null) {
            callback.onFound(postcard);
        }
        if (Activity.class.isAssignableFrom(target)) {
            Context from = context != null ? context : application;
            Intent intent = new Intent(from, target);
            intent.putExtras(postcard.getExtras());
            if (!(from instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            Runnable start = () -> {
                from.startActivity(intent);
                if (callback != null) {
                    callback.onArrival(postcard);
                }
            };
            if (Looper.myLooper() == Looper.getMainLooper()) {
                start.run();
            } else {
                new Handler(Looper.getMainLooper()).post(start);
            }
            return null;
        }
        if (androidx.fragment.app.Fragment.class.isAssignableFrom(target)) {
            androidx.fragment.app.Fragment fragment = (androidx.fragment.app.Fragment) newInstance(target);
            fragment.setArguments(new Bundle(postcard.getExtras()));
            return fragment;
        }
        if (android.app.Fragment.class.isAssignableFrom(target)) {
            android.app.Fragment fragment = (android.app.Fragment) newInstance(target);
            fragment.setArguments(new Bundle(postcard.getExtras()));
            return fragment;
        }
        if (IProvider.class.isAssignableFrom(target)) {
            return provider(target);
        }
        Log.w(TAG, "Route '" + postcard.getPath() + "' leads to " + target.getName()
                + ", which is no Activity, Fragment or IProvider");
        return null;
    }

    private synchronized void load(Application app) {
        application = app;
        routes.clear();
        providers.clear();
        Class<?> appClass = app.getClass();
        ClassLoader loader = appClass.getClassLoader(); // under Robolectric: the sandbox loader
        // The app's class root, and this class's own one in case the Application (a test's) stands apart.
        Set<File> roots = new LinkedHashSet<>();
        for (Class<?> c : new Class<?>[] {appClass, ARouter.class}) {
            File root = classRoot(c);
            if (root != null) {
                roots.add(root);
            } else {
                Log.e(TAG, "init: cannot find where " + c.getName() + " was loaded from");
            }
        }
        for (File root : roots) {
            loadRoutes(root, loader);
        }
        Log.i(TAG, "init: " + routes.size() + " routes found in " + roots);
    }

    private void loadRoutes(File root, ClassLoader loader) {
        for (String name : routeCandidates(root)) {
            Class<?> c;
            try {
                c = Class.forName(name, false, loader);
            } catch (Throwable e) {
                Log.w(TAG, "init: cannot load " + name + ": " + e);
                continue;
            }
            String path = routePath(c);
            if (path == null) {
                continue;
            }
            Class<?> old = routes.put(path, c);
            if (old != null && old != c) {
                Log.w(TAG, "init: path '" + path + "' is on both " + old.getName() + " and " + c.getName());
            }
        }
    }

    /** The class folder or jar holding cls: from its .class resource, else its CodeSource. */
    private static File classRoot(Class<?> cls) {
        String resource = cls.getName().replace('.', '/') + ".class";
        try {
            ClassLoader loader = cls.getClassLoader();
            URL url = loader == null ? null : loader.getResource(resource);
            if (url != null && "file".equals(url.getProtocol())) {
                String file = new File(url.toURI()).getPath();
                return new File(file.substring(0, file.length() - resource.length()));
            }
            if (url != null && "jar".equals(url.getProtocol())) {
                String spec = url.getPath(); // file:/x/app.jar!/a/b/C.class
                return new File(new URL(spec.substring(0, spec.indexOf("!/"))).toURI());
            }
            CodeSource source = cls.getProtectionDomain().getCodeSource();
            if (source != null && source.getLocation() != null) {
                return new File(source.getLocation().toURI());
            }
        } catch (Exception e) {
            Log.w(TAG, "init: class location of " + cls.getName() + ": " + e);
        }
        return null;
    }

    /** Names of the classes under root whose constant pool mentions the @Route descriptor. */
    private static List<String> routeCandidates(File root) {
        String key = root.getAbsolutePath();
        synchronized (SCANNED) {
            List<String> names = SCANNED.get(key);
            if (names != null) {
                return names;
            }
            names = new ArrayList<>();
            try {
                if (root.isDirectory()) {
                    Path base = root.toPath();
                    try (Stream<Path> files = Files.walk(base)) {
                        for (Path p : (Iterable<Path>) files::iterator) {
                            String rel = base.relativize(p).toString().replace(File.separatorChar, '/');
                            if (rel.endsWith(".class") && mentionsRoute(Files.readAllBytes(p))) {
                                names.add(className(rel));
                            }
                        }
                    }
                } else {
                    try (JarFile jar = new JarFile(root)) {
                        Enumeration<JarEntry> entries = jar.entries();
                        while (entries.hasMoreElements()) {
                            JarEntry e = entries.nextElement();
                            if (!e.getName().endsWith(".class")) {
                                continue;
                            }
                            try (InputStream in = jar.getInputStream(e)) {
                                if (mentionsRoute(in.readAllBytes())) {
                                    names.add(className(e.getName()));
                                }
                            }
                        }
                    }
                }
            } catch (IOException e) {
                Log.e(TAG, "init: reading " + root + ": " + e);
            }
            SCANNED.put(key, names);
            return names;
        }
    }

    private static boolean mentionsRoute(byte[] classBytes) {
        return new String(classBytes, StandardCharsets.ISO_8859_1).contains(ROUTE_DESCRIPTOR);
    }

    private static String className(String classFile) {
        return classFile.substring(0, classFile.length() - ".class".length()).replace('/', '.');
    }

    /** @Route's path on c, read by the annotation's name so any class loader's Route will do. */
    private static String routePath(Class<?> c) {
        try {
            for (Annotation a : c.getDeclaredAnnotations()) {
                if (a.annotationType().getName().equals(Route.class.getName())) {
                    return (String) a.annotationType().getMethod("path").invoke(a);
                }
            }
        } catch (Throwable e) {
            Log.w(TAG, "init: reading @Route of " + c.getName() + ": " + e);
        }
        return null;
    }

    private synchronized IProvider provider(Class<?> c) {
        IProvider p = providers.get(c);
        if (p == null) {
            p = (IProvider) newInstance(c);
            providers.put(c, p);
            p.init(application);
        }
        return p;
    }

    private static Object newInstance(Class<?> c) {
        try {
            return c.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("ARouter: cannot make an instance of " + c.getName(), e);
        }
    }

    private static Bundle extrasOf(Object target) {
        if (target instanceof Activity) {
            Intent intent = ((Activity) target).getIntent();
            return intent == null ? null : intent.getExtras();
        }
        if (target instanceof androidx.fragment.app.Fragment) {
            return ((androidx.fragment.app.Fragment) target).getArguments();
        }
        if (target instanceof android.app.Fragment) {
            return ((android.app.Fragment) target).getArguments();
        }
        return null;
    }
}
