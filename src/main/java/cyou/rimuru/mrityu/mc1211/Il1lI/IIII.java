/*
 * Snaps world x/z coordinates to a square grid of fixed-size cells and builds a square patch of
 * cells around a point. cellAt floors the coordinates to block positions and rounds each down to a
 * multiple of cellSize. grid lays out gridSize by gridSize cells, row by row, around that center
 * cell. IIII_2 describes one cell by its minimum corner and edge length and provides a center, a
 * half-open containment test, a signed edge distance and a packed long key. The key's mask is
 * decoded on first use by IIII_2's static decoder through a method handle, and the result or any
 * linkage error is cached in the outer Linkage$ slots.
 */
package cyou.rimuru.mrityu.mc1211.Il1lI;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.world.phys.Vec3;

public final class IIII {
    private IIII() {
    }

    public static IIII_2 cellAt(double x, double z, int cellSize) {
        int blockX = (int) Math.floor(x);
        int blockZ = (int) Math.floor(z);
        // floorDiv rounds negatives down: x=-0.5 with cellSize 16 gives block -1, index -1, cell
        // -16, while x=17.9 gives 16. A cellSize of 0 throws ArithmeticException.
        int cellX = Math.floorDiv(blockX, cellSize) * cellSize;
        int cellZ = Math.floorDiv(blockZ, cellSize) * cellSize;
        return new IIII_2(cellX, cellZ, cellSize);
    }

    public static List<IIII_2> grid(double x, double z, int cellSize, int gridSize) {
        IIII_2 center = cellAt(x, z, cellSize);
        // Odd sizes center exactly: 3 gives half 1, so the cells run from one cell before the
        // center to one after. Even sizes lean positive: 4 also gives half 1, so they run from
        // center-1 to center+2. A gridSize of 0 or less gives an empty list.
        int half = (gridSize - 1) / 2;
        int startX = center.x() - half * cellSize;
        int startZ = center.z() - half * cellSize;
        List<IIII_2> cells = new ArrayList<>(gridSize * gridSize);
        for (int row = 0; row < gridSize; row++) {
            for (int col = 0; col < gridSize; col++) {
                // Row drives z and column drives x, so the cell at (row, col) is at list index
                // row*gridSize + col.
                cells.add(new IIII_2(startX + col * cellSize, startZ + row * cellSize, cellSize));
            }
        }
        return cells;
    }

    /**
     * x and z are the minimum corner in blocks, and size is the edge length. Nothing checks that
     * size is positive.
     */
    public record IIII_2(int x, int z, int size) {
        public double centerX() {
            // For example, x=-16 with size 16 gives a center of -8.0.
            return x + size * 0.5;
        }

        public double centerZ() {
            return z + size * 0.5;
        }

        public Vec3 toVec3(double y) {
            return new Vec3(centerX(), y, centerZ());
        }

        public boolean contains(double blockX, double blockZ) {
            // Half-open: the minimum edges are inside and x+size is outside, so two adjacent cells
            // never both contain a point.
            return blockX >= x && blockX < x + size && blockZ >= z && blockZ < z + size;
        }

        public double distanceTo(double blockX, double blockZ) {
            // The largest signed gap over both axes: negative inside, zero on an edge, positive
            // outside. For cell (0,0,16), point (20,5) gives max(4,-5)=4, (8,8) gives -8, and
            // (16,8) gives 0 even though contains is false there.
            return Math.max(Math.max(x - blockX, blockX - (x + size)), Math.max(z - blockZ, blockZ - (z + size)));
        }

        public long key() {
            int cellX = Math.floorDiv(x, size);
            int cellZ = Math.floorDiv(z, size);
            // The x index fills the high 32 bits. cellZ sign-extends to long before the mask, so
            // the decoded mask decides how many high bits a negative z index keeps. A size of 0
            // throws in floorDiv.
            return ((long) cellX << 32) ^ (cellZ & constant$0());
        }

        // Decodes an encoded constant, keyed by the looking-up class name and the call-site name.
        private static Object bFY(MethodHandles.Lookup lookup, String name, Class type, String encoded) {
            // The seed uses IIII_2's nested binary name and the call-site name, so renaming either
            // class or moving the package changes the decoded mask.
            int seed = lookup.lookupClass().getName().hashCode() * 31 + name.hashCode() ^ 0xefb41347;
            char[] chars = encoded.toCharArray();
            for (int index = 0; index < chars.length; index++) {
                seed = seed * 1103515245 + 12345;
                chars[index] ^= seed >>> 16;
            }
            if (type == long.class) {
                return (long) chars[0] << 48 | (long) chars[1] << 32 | (long) chars[2] << 16 | chars[3];
            }
            if (type == int.class) {
                return chars[0] << 16 | chars[1];
            }
            return new String(chars).intern();
        }

        private static long constant$0() {
            // key calls this on every use; after the first decode it is only a cached read and an
            // unboxing.
            Linkage$ linked = Linkage$.cells.get(0);
            if (linked == null) {
                try {
                    linked = Linkage$.keep(0,
                            Linkage$.constant(handle$0(), MethodHandles.lookup(), "mask", long.class,
                            "\ufb83\u25de\u18ff\ufd88"), null);
                } catch (LinkageError error) {
                    // The error is cached, so every later key call rethrows it.
                    linked = Linkage$.keep(0, null, error);
                }
            }
            return (long) linked.get();
        }

        private static MethodHandle handle$0() {
            Linkage$ linked = Linkage$.cells.get(1);
            if (linked == null) {
                try {
                    // Needs a static method named bFY in IIII_2 with exactly the type$0 signature.
                    linked = Linkage$.keep(1, MethodHandles.lookup().findStatic(IIII_2.class, "bFY", type$0()), null);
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
    }

    private static final class Linkage$ {
        /**
         * Two slots, 0 mask and 1 decoder handle, used by the nested record.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(2);
        final Object value;
        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage$ keep(int cell, Object value, LinkageError error) {
            // The first writer wins; the re-read gives every caller the stored entry.
            cells.compareAndSet(cell, null, new Linkage$(value, error));
            return cells.get(cell);
        }

        Object get() {
            // Rethrows the same cached error on every call.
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
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // arguments[2] is the requested type; the identity handle converts the decoded
                // Object to it, unboxing for long.
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static LinkageError failure(ReflectiveOperationException thrown) {
            // Maps a reflective failure to the matching LinkageError, or passes on an existing
            // LinkageError cause.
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
