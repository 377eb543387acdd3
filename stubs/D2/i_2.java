// Stand-in for com.google.android.material.tabs.TabLayout.TabView (minified): a dot, filled and light
// when its tab is selected, small and dim when not; a tap selects its tab.
package D2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class i_2 extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public i_2(Context context, g tab) {
        super(context);
        setMinimumHeight((int) (24 * getResources().getDisplayMetrics().density));
        setOnClickListener(view -> tab.c.g(tab, true));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        paint.setColor(isSelected() ? Color.WHITE : Color.argb(0x66, 0xFF, 0xFF, 0xFF));
        canvas.drawCircle(getWidth() / 2.0F, getHeight() / 2.0F, (isSelected() ? 6 : 4) * density, paint);
    }
}
