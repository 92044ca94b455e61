package b.b.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import b.b.a.u.k.a_2;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {
    static final class Item implements a_2.d {
        final b.b.a.u.k.d.b_2 state = new b.b.a.u.k.d.b_2();

        @Override
        public b.b.a.u.k.d e() {
            return state;
        }
    }

    @Test
    public void poolsReuseResetAndFlagReleasedObjects() {
        List<Item> made = new ArrayList<>();
        a.f.j.b_2<Item> pool = a_2.a(1, () -> {
            made.add(new Item());
            return made.get(made.size() - 1);
        });
        Item first = pool.a();
        Item second = pool.a();
        assertEquals(List.of(first, second), made);
        assertFalse(first.state.a);
        assertTrue(pool.a(first));
        assertTrue(first.state.a);
        assertFalse(pool.a(second));
        assertTrue(second.state.a);
        assertSame(first, pool.a());
        assertFalse(first.state.a);

        a.f.j.b_2<List<String>> lists = a_2.a();
        List<List<String>> out = new ArrayList<>();
        for (int i = 0; i < 21; i++) {
            out.add(lists.a());
            out.get(i).add("x");
        }
        int kept = 0;
        for (List<String> list : out) {
            kept += lists.a(list) ? 1 : 0;
            assertTrue(list.isEmpty());
        }
        assertEquals(20, kept);
        assertTrue(out.contains(lists.a()));

        List<Item> reset = new ArrayList<>();
        a.f.j.b_2<Item> resetting = a_2.a(new a.f.j.c_2<Item>(2), Item::new, reset::add);
        Item item = resetting.a();
        resetting.a(item);
        assertEquals(List.of(item), reset);
    }

    @Test
    public void targetKeepsItsRequestAndReportsTheOriginalSize() {
        int[] size = new int[2];
        b.b.a.s.h request = (width, height) -> {
            size[0] = width;
            size[1] = height;
        };
        b.b.a.s.j.c_2<Object> target = new b.b.a.s.j.c_2<Object>() {
        };
        target.a((b.b.a.s.c_2) request);
        assertSame(request, target.d());
        target.b((b.b.a.s.j.g) request);
        assertArrayEquals(new int[] {Integer.MIN_VALUE, Integer.MIN_VALUE}, size);
    }
}
