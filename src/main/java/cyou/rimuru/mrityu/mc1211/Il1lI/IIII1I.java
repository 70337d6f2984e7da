/*
 * Defines a block whose state holds an integer LEVEL from 0 to 167 and a horizontal FACING, with a
 * one-pixel-thick outline on the side opposite the facing. The constructor sets the default state
 * to level 0 facing north, createBlockStateDefinition registers both properties, and getShape
 * picks one of four prebuilt boxes by FACING. The name of the LEVEL property is decoded during
 * class initialization through the static m decoder, reached by a method handle, and the result or
 * any linkage error is cached in Linkage$ slots.
 */
package cyou.rimuru.mrityu.mc1211.Il1lI;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class IIII1I extends Block {
    public static final int SMALL_SIZE = 7;
    public static final int LARGE_SIZE = 24;
    /**
     * Initialized first among the statics, so a decoding error here stops the class from
     * initializing. 168 levels times 4 facings gives 672 block states, and widening the range
     * multiplies that count.
     */
    public static final IntegerProperty LEVEL = IntegerProperty.create(constant$0(), 0, 167);
    public static final EnumProperty<Direction> FACING = HorizontalDirectionalBlock.FACING;
    /**
     * Block.box takes pixel coordinates from 0 to 16, so each shape is a one-pixel slab. Facing
     * east places it at x 0..1, the west side.
     */
    private static final VoxelShape EAST_SHAPE = box(0.0, 0.0, 0.0, 1.0, 16.0, 16.0);
    private static final VoxelShape WEST_SHAPE = box(15.0, 0.0, 0.0, 16.0, 16.0, 16.0);
    private static final VoxelShape SOUTH_SHAPE = box(0.0, 0.0, 0.0, 16.0, 16.0, 1.0);
    private static final VoxelShape NORTH_SHAPE = box(0.0, 0.0, 15.0, 16.0, 16.0, 16.0);

    public IIII1I(BlockBehaviour.Properties properties) {
        super(properties);
        // setValue rejects properties the state does not have, so both must be registered in
        // createBlockStateDefinition, which builds stateDefinition during super().
        registerDefaultState(stateDefinition.any().setValue(LEVEL, 0).setValue(FACING, Direction.NORTH));
    }

    @Override
    public void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(LEVEL, FACING);
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return switch (state.getValue(FACING)) {
            case EAST -> EAST_SHAPE;
            case WEST -> WEST_SHAPE;
            case SOUTH -> SOUTH_SHAPE;
            // FACING only takes horizontal values, so in practice only NORTH reaches the default
            // branch, placing the slab at z 15..16.
            default -> NORTH_SHAPE;
        };
    }

    // Decodes an encoded constant, keyed by the looking-up class name and the call-site name.
    private static Object m(MethodHandles.Lookup lookup, String name, Class type, String encoded) {
        // The seed depends on IIII1I's full name and the call-site name, so renaming or moving the
        // class changes the decoded property name.
        int seed = lookup.lookupClass().getName().hashCode() * 31 + name.hashCode() ^ 0xdbdd39ea;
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

    private static String constant$0() {
        // Reached from LEVEL's static initializer, so this runs during class initialization before
        // any block is made.
        Linkage$ linked = Linkage$.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage$.keep(0,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "name", String.class,
                        "\uda66\u224d\uba21\ub789\u5298"), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(0, null, error);
            }
        }
        return (String) linked.get();
    }

    private static MethodHandle handle$0() {
        Linkage$ linked = Linkage$.cells.get(1);
        if (linked == null) {
            try {
                // Needs a static method named m with exactly the type$0 signature; a failed lookup
                // is converted and cached.
                linked = Linkage$.keep(1, MethodHandles.lookup().findStatic(IIII1I.class, "m", type$0()), null);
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

    private static final class Linkage$ {
        /**
         * Two slots: 0 property name, 1 decoder handle.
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
            // Rethrows the cached error on every call.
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
                // The identity handle converts the decoded Object to arguments[2], the requested
                // type; Errors pass through, and other throwables become a BootstrapMethodError.
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static LinkageError failure(ReflectiveOperationException thrown) {
            // Returns an existing LinkageError cause, or maps the reflective failure to its
            // matching error, with an IncompatibleClassChangeError fallback.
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
