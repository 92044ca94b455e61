/*
 * Checks FactoryPools and CustomTarget directly: reuse and size limits of the pools, the released
 * flag they keep on Poolable objects, the resetter call on release, and the request and size
 * handling of a target.
 */
package com.bumptech.glide;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.core.util.Pools;

import com.bumptech.glide.request.SingleRequest;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.util.pool.FactoryPools;
import com.bumptech.glide.util.pool.StateVerifier;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {
    static final class Item implements FactoryPools.Poolable {
        final StateVerifier.DefaultStateVerifier state = new StateVerifier.DefaultStateVerifier();

        @Override
        public StateVerifier getVerifier() {
            return state;
        }
    }

    @Test
    public void poolsReuseResetAndFlagReleasedObjects() {
        List<Item> made = new ArrayList<>();
        // With room for only one stored item, the pool keeps the first release and refuses the
        // second; the factory records each item it makes so the test can tell new items from
        // reused ones.
        Pools.Pool<Item> pool = FactoryPools.threadSafe(1, () -> {
            made.add(new Item());
            return made.get(made.size() - 1);
        });
        Item first = pool.acquire();
        Item second = pool.acquire();
        assertEquals(List.of(first, second), made);
        assertFalse(first.state.isReleased);
        assertTrue(pool.release(first));
        assertTrue(first.state.isReleased);
        // The full pool refuses the second item, yet FactoryPool.release has already set its
        // released flag and run the resetter, so the flag still reads true.
        assertFalse(pool.release(second));
        assertTrue(second.state.isReleased);
        assertSame(first, pool.acquire());
        assertFalse(first.state.isReleased);

        Pools.Pool<List<String>> lists = FactoryPools.threadSafeList();
        List<List<String>> out = new ArrayList<>();
        // Twenty-one lists are taken out and each is filled, so that releasing them shows both the
        // limit of 20 and whether the lists get cleared.
        for (int i = 0; i < 21; i++) {
            out.add(lists.acquire());
            out.get(i).add("x");
        }
        int kept = 0;
        for (List<String> list : out) {
            // Only twenty releases fit in the pool, and the one that is refused is still emptied,
            // because release runs the resetter before handing the list to the delegate.
            kept += lists.release(list) ? 1 : 0;
            assertTrue(list.isEmpty());
        }
        assertEquals(20, kept);
        assertTrue(out.contains(lists.acquire()));

        List<Item> reset = new ArrayList<>();
        // A resetter that records its argument shows that build calls it once with the exact
        // instance being released.
        Pools.Pool<Item> resetting = FactoryPools.build(new Pools.SynchronizedPool<Item>(2), Item::new, reset::add);
        Item item = resetting.acquire();
        resetting.release(item);
        assertEquals(List.of(item), reset);
    }

    @Test
    public void targetKeepsItsRequestAndReportsTheOriginalSize() {
        int[] size = new int[2];
        // The lambda records the width and height it is given, so getSize can be checked with no
        // real load taking place.
        SingleRequest request = (width, height) -> {
            size[0] = width;
            size[1] = height;
        };
        CustomTarget<Object> target = new CustomTarget<Object>() {
        };
        target.setRequest(request);
        assertSame(request, target.getRequest());
        target.getSize(request);
        // The no-argument constructor stores Integer.MIN_VALUE for both sides, and getSize passes
        // those values on unchanged.
        assertArrayEquals(new int[] {Integer.MIN_VALUE, Integer.MIN_VALUE}, size);
    }
}
