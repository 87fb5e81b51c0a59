/*
 * Client-side tab for an installed stack upgrade. When the tab is open, it draws a frame of any
 * size from a fixed region of the shared tabs texture, then the upgrade item, the tier name and
 * the formatted maximum stack size. Removal is refused while any backpack stack is above its
 * normal maximum count, and the player gets a message instead.
 */
package cc.dalderix.travelersbackpackstacked.upgrade.widget;

import cc.dalderix.travelersbackpackstacked.upgrade.StackUpgrade;
import cc.dalderix.travelersbackpackstacked.util.StackUpgradeRemoval;

import com.tiviacz.travelersbackpack.client.screens.BackpackScreen;
import com.tiviacz.travelersbackpack.client.screens.widgets.UpgradeWidgetBase;
import com.tiviacz.travelersbackpack.inventory.upgrades.Point;

import java.text.NumberFormat;
import java.util.Locale;
import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public class StackUpgradeWidget extends UpgradeWidgetBase<StackUpgrade> {
    /**
     * Origin (u, v) of the source tab region in BackpackScreen.TABS; this point is also passed to
     * the base class.
     */
    private static final int TAB_U = 137;
    private static final int TAB_V = 0;
    /**
     * Size of that source region; only its 4-pixel border strips are sampled, never its middle.
     */
    private static final int SOURCE_WIDTH = 66;
    private static final int SOURCE_HEIGHT = 103;
    private static final int BORDER = 4;
    /**
     * A fixed US locale groups numbers with commas whatever the system locale is, so 1024 becomes
     * "1,024".
     */
    private static final NumberFormat NUMBER_FORMAT = NumberFormat.getIntegerInstance(Locale.US);

    public StackUpgradeWidget(BackpackScreen screen, StackUpgrade upgrade, Point pos) {
        super(screen, upgrade, pos, new Point(TAB_U, TAB_V), upgrade.getTier().getItemTranslationKey());
    }

    @Override
    public void renderBg(class_332 context, int x, int y, int mouseX, int mouseY) {
        if (!isTabOpened()) {
            return;
        }

        drawTabBackground(context);
        // The item drawn is the one in the upgrade's data holder slot of the upgrades handler,
        // inset by the border.
        context.method_51427(screen.getWrapper().getUpgrades().getStackInSlot(dataHolderSlot), pos.x() + BORDER, pos.y() + BORDER);
        context.method_51439(screen.getFont(), class_2561.method_43469("screen.travelersbackpack_stacked.tier", class_2561.method_43471(upgrade.getTier().getTierTranslationKey())), pos.x() + 7, pos.y() + 27, 4210752, false);
        context.method_51439(screen.getFont(), class_2561.method_43469("screen.travelersbackpack_stacked.maximum_stack", NUMBER_FORMAT.format(upgrade.getMaxStackSize())).method_27692(class_124.field_1063), pos.x() + 7, pos.y() + 38, 4210752, false);
    }

    // Draws the tab texture's corners and edges around a solid fill so the tab can have any size
    private void drawTabBackground(class_332 context) {
        int x = pos.x();
        int y = pos.y();
        int w = width;
        int h = height;

        // With a widget 100 by 60, the inner area starts 4 pixels in and is 92 by 52; the source
        // inner origin is u 141, v 4.
        int innerX = x + BORDER;
        int innerY = y + BORDER;
        int innerW = w - BORDER * 2;
        int innerH = h - BORDER * 2;
        int sourceInnerX = TAB_U + BORDER;
        int sourceInnerY = TAB_V + BORDER;

        // The fill covers only the inner area; the border pieces drawn below never overlap it.
        context.method_25294(innerX, innerY, innerX + innerW, innerY + innerH, -4342339);

        context.method_25302(BackpackScreen.TABS, x, y, TAB_U, TAB_V, BORDER, BORDER);
        // Each corner comes from the matching corner of the source region; for example, the
        // top-right one comes from u 137 + 66 - 4 = 199.
        context.method_25302(BackpackScreen.TABS, x + w - BORDER, y, TAB_U + SOURCE_WIDTH - BORDER, TAB_V, BORDER, BORDER);
        context.method_25302(BackpackScreen.TABS, x, y + h - BORDER, TAB_U, TAB_V + SOURCE_HEIGHT - BORDER, BORDER, BORDER);
        context.method_25302(BackpackScreen.TABS, x + w - BORDER, y + h - BORDER, TAB_U + SOURCE_WIDTH - BORDER, TAB_V + SOURCE_HEIGHT - BORDER, BORDER, BORDER);

        // The top and bottom edges repeat a single 1-pixel column innerW times, and the left and
        // right edges below do the same with rows. At a width of 8 or less, no edge columns are
        // drawn.
        for (int dx = 0; dx < innerW; dx++) {
            context.method_25302(BackpackScreen.TABS, innerX + dx, y, sourceInnerX, TAB_V, 1, BORDER);
            context.method_25302(BackpackScreen.TABS, innerX + dx, y + h - BORDER, sourceInnerX, TAB_V + SOURCE_HEIGHT - BORDER, 1, BORDER);
        }
        for (int dy = 0; dy < innerH; dy++) {
            context.method_25302(BackpackScreen.TABS, x, innerY + dy, TAB_U, sourceInnerY, BORDER, 1);
            context.method_25302(BackpackScreen.TABS, x + w - BORDER, innerY + dy, TAB_U + SOURCE_WIDTH - BORDER, sourceInnerY, BORDER, 1);
        }
    }

    @Override
    public boolean removeUpgrade() {
        // A null tier means each stack is checked against its own normal maximum, so any stack
        // enlarged by the upgrade blocks removal.
        Optional<StackUpgradeRemoval.BlockingStack> blocking = StackUpgradeRemoval.findBlockingStack(screen.getWrapper());
        if (blocking.isPresent()) {
            screen.getScreenPlayer().method_7353(StackUpgradeRemoval.createBlockedMessage(blocking.get()), true);
            screen.playUIClickSound();
            // Returns without calling the base removal, so the upgrade stays in place. The message
            // goes to the player with the true flag, and a click sound plays.
            return true;
        }
        return super.removeUpgrade();
    }
}
