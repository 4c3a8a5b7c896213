/*
 * Registers two row builders on Strong_ListAdapterMTpyetp, under keys 0 and 3. It adds a
 * Bean_HomeList of type 3 and a plain Base_Bean of type 99, which no builder claims. The first row
 * must come from Obtain_ViewFindTopText, showing the block name in mod9_title. The second must
 * come from the key-0 builder, with empty_tv and no title. The two rows must also report different
 * item view types.
 */
package org.mivalor.comment.adp;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prinetra.apt.Obtain_ViewEmpty;
import com.prinetra.apt.Obtain_ViewFindTopText;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_HomeList;
import com.prinetra.mainapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The multi-type list adapter picks each row's builder by the bean's type, as the store lists register them. */
@RunWith(RobolectricTestRunner.class)
public class RowChoiceTest {

    @Test
    public void rowBuilderFollowsTheBeanType() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Strong_ListAdapterMTpyetp<Base_Bean> adapter = new Strong_ListAdapterMTpyetp<Base_Bean>(activity);
        // A typed local lets null pass as an OnClickListener; nothing is clicked in this test.
        View.OnClickListener none = null;
        adapter.addViewObtains(0, new Obtain_ViewEmpty(none));
        adapter.addViewObtains(3, new Obtain_ViewFindTopText(none));

        Bean_HomeList block = new Bean_HomeList();
        block.setName("主编力荐");
        // An empty book list is enough, since only the block's name is checked.
        block.setTr_booklist(new ArrayList<Bean_Book>());
        block.setWf_type(3);
        Base_Bean unknown = new Base_Bean();
        unknown.setWf_type(99);
        adapter.addList(Arrays.<Base_Bean>asList(block, unknown));

        FrameLayout parent = new FrameLayout(activity);
        // A null convertView makes the adapter build a new row rather than reuse one.
        View row = adapter.getView(0, null, parent);
        assertEquals("主编力荐", ((TextView) row.findViewById(R.id.mod9_title)).getText().toString());
        // an unregistered type falls back to the builder under key 0
        View fallback = adapter.getView(1, null, parent);
        assertNotNull(fallback.findViewById(R.id.empty_tv));
        assertNull(fallback.findViewById(R.id.mod9_title));
        // Rows of type 3 and 99 must not share a view type, even though type 99 is drawn by the
        // key-0 builder.
        assertNotEquals(adapter.getItemViewType(0), adapter.getItemViewType(1));
    }
}
