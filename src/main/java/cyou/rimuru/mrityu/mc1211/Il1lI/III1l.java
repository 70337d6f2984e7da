/*
 * Plays a sound once for the BossView it was given and stops it when that view's state reports
 * ended. play starts the sound only at stage 0, only on its first such call, and only while
 * boss.distance is not NaN and at most 6.0, with a volume set once from horizontal distance. stop
 * halts the sound only when a state exists and says it has ended. The namespace and path of the
 * sound are decoded on first use by the static jv decoder, reached through a method handle, and
 * each result or linkage error is kept in a Linkage$ slot.
 */
package cyou.rimuru.mrityu.mc1211.Il1lI;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import cyou.rimuru.mrityu.mc1211.client.boss.BossState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

final class III1l {
    /**
     * Built during class initialization, so a decoding or linkage error thrown here stops the
     * class from initializing.
     */
    private static final ResourceLocation SOUND_ID = ResourceLocation.fromNamespaceAndPath(constant$0(), constant$1());
    /**
     * Inclusive bound: a distance of exactly 6.0 still plays.
     */
    private static final float MAX_DISTANCE = 6.0F;
    private final BossView boss;
    private SoundInstance sound;
    /**
     * Never reset, so each instance makes at most one attempt to play.
     */
    private boolean started;

    III1l(BossView boss) {
        this.boss = boss;
    }

    void play(int stage) {
        if (stage == 0 && !started) {
            // Set before the distance test, so a call made while the boss is too far still uses up
            // the only attempt. For example, a first stage-0 call at distance 8.0 plays nothing,
            // and a later call at 3.0 plays nothing too.
            started = true;
            float distance = this.boss.distance(1.0F);
            if (!Float.isNaN(distance) && !(distance > MAX_DISTANCE)) {
                // Not looping, no delay, pitch 1.0, no attenuation, and a relative position of
                // 0,0,0, so the sound is heard at the listener at the volume computed now; the
                // volume does not follow later movement.
                this.sound = new SimpleSoundInstance(
                        SOUND_ID,
                        SoundSource.HOSTILE,
                        volume(),
                        1.0F,
                        SoundInstance.createUnseededRandom(),
                        false,
                        0,
                        SoundInstance.Attenuation.NONE,
                        0.0,
                        0.0,
                        0.0,
                        true
                );
                Minecraft.getInstance().getSoundManager().play(this.sound);
            }
        }
    }

    void stop() {
        // The state may be null; then the sound is not stopped.
        BossState boss = this.boss.state();
        if (this.sound != null && boss != null && boss.ended()) {
            Minecraft.getInstance().getSoundManager().stop(this.sound);
        }
        // Cleared on every call, even when the sound was not stopped, so a later stop call can no
        // longer reach that sound.
        this.sound = null;
    }

    /**
     * Uses only the x and z distance between boss and listener and ignores y. The result is 1.25 -
     * d/800, clamped to [0.35, 1.0]: d=100 gives 1.0, d=400 gives 0.75, and any d of 720 or more
     * gives 0.35.
     */
    private float volume() {
        Vec3 center = this.boss.position(1.0F);
        Vec3 listener = this.boss.listener();
        double horizontalDistance = Math.sqrt(
                (center.x - listener.x) * (center.x - listener.x)
                        + (center.z - listener.z) * (center.z - listener.z)
        );
        return (float) Mth.clamp(1.25 - (horizontalDistance / 800.0), 0.35, 1.0);
    }

    // Decodes an encoded constant, keyed by the looking-up class name and the call-site name.
    private static Object jv(MethodHandles.Lookup lookup, String name, Class type, String encoded) {
        // Java precedence makes this (classNameHash*31 + nameHash) ^ key, so renaming or moving
        // the class, or changing the call-site name, changes every decoded value.
        int seed = lookup.lookupClass().getName().hashCode() * 31 + name.hashCode() ^ 0x545c1654;
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            seed = seed * 1103515245 + 12345;
            // Each char is XORed with bits 16 to 31 of the advancing linear congruential seed; the
            // compound assignment narrows the mask to 16 bits.
            chars[index] ^= seed >>> 16;
        }
        if (type == long.class) {
            // Four decoded chars make a long, high char first. Two make an int, and any other type
            // gets the whole decoded string, interned.
            return (long) chars[0] << 48 | (long) chars[1] << 32 | (long) chars[2] << 16 | chars[3];
        }
        if (type == int.class) {
            return chars[0] << 16 | chars[1];
        }
        return new String(chars).intern();
    }

    private static String constant$0() {
        // Slot 0 holds the namespace. Concurrent first callers may each decode, but keep stores
        // only the first result and returns it to all of them.
        Linkage$ linked = Linkage$.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage$.keep(0,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "ns", String.class,
                        "\u10df\u833c\ud3c9\uad31\ubde8\u9d42"), null);
            } catch (LinkageError error) {
                // LinkageError covers the BootstrapMethodError thrown by constant; caching it
                // makes every later call rethrow the same error instead of retrying.
                linked = Linkage$.keep(0, null, error);
            }
        }
        return (String) linked.get();
    }

    private static MethodHandle handle$0() {
        // Slot 1 holds the decoder handle, which both constants share.
        Linkage$ linked = Linkage$.cells.get(1);
        if (linked == null) {
            try {
                // Needs a static method named jv with exactly the type$0 signature; otherwise the
                // reflective failure is turned into a LinkageError and cached.
                linked = Linkage$.keep(1, MethodHandles.lookup().findStatic(III1l.class, "jv", type$0()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(1, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType type$0() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, Class.class, String.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static String constant$1() {
        Linkage$ linked = Linkage$.cells.get(2);
        if (linked == null) {
            try {
                // The call-site name differs from the namespace's, so the seed differs even within
                // the same class.
                linked = Linkage$.keep(2,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "path", String.class,
                        "\ua134\ufb80\ua30f\u65de"),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(2, null, error);
            }
        }
        return (String) linked.get();
    }

    private static final class Linkage$ {
        /**
         * Three slots: 0 namespace, 1 decoder handle, 2 path.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(3);
        final Object value;
        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage$ keep(int cell, Object value, LinkageError error) {
            // The first writer wins. Re-reading the slot makes a caller whose write lost still get
            // the stored entry.
            cells.compareAndSet(cell, null, new Linkage$(value, error));
            return cells.get(cell);
        }

        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                // The arguments arrive as lookup, name, type, encoded, so arguments[2] is the
                // requested type. The identity handle converts the Object result to that type,
                // unboxing primitives, and a mismatch becomes a BootstrapMethodError.
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                // Errors pass through unchanged; any other throwable is wrapped.
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static LinkageError failure(ReflectiveOperationException thrown) {
            // A LinkageError cause is returned as it is. Otherwise the exception is mapped to
            // IllegalAccessError, NoSuchMethodError, NoSuchFieldError, or
            // IncompatibleClassChangeError as a fallback, with its cause preserved.
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) {
                error = new IllegalAccessError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(thrown.getMessage());
            }
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
