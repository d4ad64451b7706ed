package app.res;

/** Raw sound ids; the value is R.raw.lucky as pinned in public.xml. */
public final class SoundResources {
    public static final int lucky = 0x7f110000;
}
