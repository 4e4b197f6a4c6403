/*
 * Runs a four-step lounge order on the client: the player picks a hookah, then a tobacco, then a
 * free table on a map of the hall, then checks a receipt and pays. The constructor reads
 * everything shown, once, from a buffer in a fixed order: position, deep flag, menu with prices,
 * tobaccos and prices, map grid, and tables with their busy state and cells. The step field drives
 * both what is drawn and how clicks are read; each accepted click stores a choice and calls next,
 * which advances the step and updates the buttons. Paying writes the position and the three chosen
 * indices to a new buffer, sends it to the server and closes the screen.
 */
package com.example.hookah.client;

import com.example.hookah.HookahStyle;
import com.example.hookah.TobaccoType;
import com.example.hookah.lounge.LoungeBlockEntity;
import com.example.hookah.lounge.LoungeNet;
import com.example.hookah.platform.Net;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class LoungeOrderScreen extends Screen {

    /**
     * Starting panel size only; init replaces both with the window size minus 16, clamped to
     * 276..430 wide and 214..300 high.
     */
    private int W = 276;
    private int H = 214;
    /**
     * Width of the table list on the map step; mapArea starts the map 16 px to the right of it.
     */
    private static final int LIST_W = 138;
    /**
     * Row height shared by drawing and rowAt, so the row under the cursor is the row that is drawn
     * there.
     */
    private static final int ROW_H = 13;

    /** Цвета клеток карты по типу клетки. */
    private static final int[] CELL = {
            0, 0xFFE4E1DA, 0xFF6B6E73, 0xFF7FB6D6, 0xFF8A5A33,
            0xFF4CC46A, 0xFF2A2730, 0xFF8E3B2E, 0xFFFFC94A, 0xFF7FA35A, 0xFF9C9488
    };
    /**
     * Seconds until free are as sent when the screen opened; cells are absolute x,z pairs and map
     * onto the grid by subtracting mapX and mapZ.
     */
    private record TableView(boolean busy, int freeInSec, List<int[]> cells) {}

    private static final int BG = 0xF01B1C22;
    private static final int FRAME = 0xFF3A3B46;
    private static final int ACCENT = 0xFFE0B04A;

    private final BlockPos lounge;
    /**
     * Chooses the currency item and switches translation keys to their _deep variants through key.
     */
    private final boolean deep;
    private final Item money;

    /** Что и почём. */
    private final HookahStyle[] menu;
    /**
     * Parallel to menu: menuPrice[i] is the price of menu[i].
     */
    private final int[] menuPrice;
    private final List<TobaccoType> tobaccos = new ArrayList<>();
    private final int tobaccoPrice;
    private final int servicePrice;

    /** Карта зала: начало, размеры и типы клеток. */
    private final int mapX;
    private final int mapZ;
    private final int mapW;
    private final int mapH;
    /**
     * Row-major grid of cell types, cell (x, z) at index z * mapW + x.
     */
    private final byte[] map;
    /** Все столы зала с занятостью и клетками. */
    private final List<TableView> tables = new ArrayList<>();
    /**
     * Start time for the busy countdown in freeIn.
     */
    private final long openedAt = System.currentTimeMillis();

    /**
     * 0 picks a hookah, 1 a tobacco, 2 a table, 3 shows the receipt.
     */
    private int step;
    /**
     * Both stay -1 until picked; total returns 0 while no hookah is chosen.
     */
    private int pickedHookah = -1;
    private int pickedTable = -1;
    /**
     * Null until a tobacco is clicked; the receipt and pay read it only at step 3, which cannot be
     * reached without a pick.
     */
    private TobaccoType pickedTobacco;

    private int left, top;
    private Button back;
    private Button pay;

    /**
     * Fields must be read in exactly the order the server writes them, or every later value is
     * misread.
     */
    public LoungeOrderScreen(FriendlyByteBuf buf) {
        super(Component.m_237115_("gui.hookah.lounge.title"));
        this.lounge = buf.m_130135_();
        this.deep = buf.readBoolean();
        this.money = deep ? Items.f_42415_ : Items.f_42616_;

        int n = buf.m_130242_();
        menu = new HookahStyle[n];
        menuPrice = new int[n];
        for (int i = 0; i < n; i++) {
            // Each menu entry is an enum value followed by its price.
            menu[i] = buf.m_130066_(HookahStyle.class);
            menuPrice[i] = buf.m_130242_();
        }

        int tobaccoCount = buf.m_130242_();
        // Tobaccos arrive as ordinals indexing TobaccoType.values(), so an ordinal past the end
        // throws here.
        for (int i = 0; i < tobaccoCount; i++) tobaccos.add(TobaccoType.values()[buf.m_130242_()]);
        tobaccoPrice = buf.m_130242_();
        servicePrice = buf.m_130242_();

        mapX = buf.readInt();
        mapZ = buf.readInt();
        mapW = buf.m_130242_();
        mapH = buf.m_130242_();
        // The byte array is indexed as mapW by mapH in renderMap; its length is not checked
        // against them.
        map = buf.m_130052_();

        int tableCount = buf.m_130242_();
        for (int i = 0; i < tableCount; i++) {
            boolean busy = buf.readBoolean();
            int freeIn = buf.m_130242_();
            int cellCount = buf.m_130242_();
            List<int[]> cells = new ArrayList<>();
            // Each cell is read as x first, then z.
            for (int k = 0; k < cellCount; k++) cells.add(new int[] {buf.readInt(), buf.readInt()});
            tables.add(new TableView(busy, freeIn, cells));
        }
    }

    @Override
    protected void m_7856_() {
        // Example: a window 600 wide gives min(584, 430) = 430; one 250 wide gives max(276, 234) =
        // 276.
        W = Math.max(276, Math.min(this.f_96543_ - 16, 430));
        H = Math.max(214, Math.min(this.f_96544_ - 16, 300));
        // Centres the panel; all later layout is relative to left and top.
        left = (this.f_96543_ - W) / 2;
        top = (this.f_96544_ - H) / 2;

        // Back only lowers the step; earlier picks stay stored and are overwritten by the next
        // click on that step.
        back = m_142416_(Button.m_253074_(Component.m_237115_("gui.hookah.lounge.back"), b -> {
                    step = Math.max(0, step - 1);
                    updateButtons();
                })
                .m_252987_(left + 8, top + H - 26, 70, 18).m_253136_());
        pay = m_142416_(Button.m_253074_(Component.m_237115_("gui.hookah.lounge.pay"), b -> pay())
                .m_252987_(left + W - 98, top + H - 26, 90, 18).m_253136_());
        // Sets button state for the current step straight after the buttons are created.
        updateButtons();
    }

    private void updateButtons() {
        // Back is shown after the first step, pay only on the receipt, and pay is enabled only
        // when the order can be paid.
        back.f_93624_ = step > 0;
        pay.f_93624_ = step == 3;
        pay.f_93623_ = canAfford();
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    private int total() {
        // Example: hookah 12, tobacco 3, service 2 gives 17.
        return pickedHookah < 0 ? 0 : menuPrice[pickedHookah] + tobaccoPrice + servicePrice;
    }

    private int moneyHeld() {
        int n = 0;
        if (this.f_96541_ == null || this.f_96541_.f_91074_ == null) return 0;
        // Adds up the counts of every inventory stack holding the currency item, across stacks.
        for (ItemStack s : this.f_96541_.f_91074_.m_150109_().f_35974_) {
            if (s.m_150930_(money)) n += s.m_41613_();
        }
        return n;
    }

    /** Для глубинного зала берём ключи с суффиксом _deep. */
    private String key(String k) {
        // Example: "gui.hookah.lounge.title" becomes "gui.hookah.lounge.title_deep".
        return deep ? k + "_deep" : k;
    }

    /** Хватает ли денег; в творческом режиме — всегда. */
    private boolean canAfford() {
        // Without a client or player this is false, so pay stays disabled.
        return f_96541_ != null && f_96541_.f_91074_ != null
                && (f_96541_.f_91074_.m_150110_().f_35937_ || moneyHeld() >= total());
    }

    /**
     * Writes position, hookah index, tobacco ordinal and table index in this order for the server;
     * closing right after means one order per opening.
     */
    private void pay() {
        FriendlyByteBuf buf = Net.create();
        buf.m_130064_(lounge);
        buf.m_130130_(pickedHookah);
        buf.m_130130_(pickedTobacco.ordinal());
        buf.m_130130_(pickedTable);
        Net.sendToServer(LoungeNet.ORDER, buf);
        m_7379_();
    }

    // --- рисование ---

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Frame is drawn one pixel larger than the panel, then the 22 px header band with a
        // one-pixel accent line under it.
        this.m_280273_(g);
        g.m_280509_(left - 1, top - 1, left + W + 1, top + H + 1, FRAME);
        g.m_280509_(left, top, left + W, top + H, BG);
        g.m_280509_(left, top, left + W, top + 22, 0xFF24252D);
        g.m_280509_(left, top + 22, left + W, top + 23, ACCENT);

        Component head = switch (step) {
            case 0 -> Component.m_237115_("gui.hookah.lounge.pick_hookah");
            case 1 -> Component.m_237115_("gui.hookah.lounge.pick_tobacco");
            case 2 -> Component.m_237115_("gui.hookah.lounge.pick_table");
            default -> Component.m_237115_("gui.hookah.lounge.receipt");
        };
        g.m_280614_(f_96547_, Component.m_237115_(key("gui.hookah.lounge.title")), left + 8, top + 7, ACCENT, false);
        // Step heading is right-aligned against the title on the left.
        g.m_280614_(f_96547_, head, left + W - 8 - f_96547_.m_92852_(head), top + 7, 0xFFE8E8EE, false);

        switch (step) {
            case 0 -> renderHookahs(g, mouseX, mouseY);
            case 1 -> renderTobaccos(g, mouseX, mouseY);
            case 2 -> renderMap(g, mouseX, mouseY);
            default -> renderReceipt(g);
        }
        // Drawn last so the buttons sit on top of the step content.
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    /**
     * Cards share the width, at most 60 each, gap 6, centred. Example W=276, three styles:
     * (276-16-12)/3 = 82, capped to 60; the row is 192 wide, so x0 = left + 42.
     */
    private int[] hookahCard(int i) {
        int gap = 6;
        int ch = 120;
        int cw = Math.min(60, (W - 16 - gap * (menu.length - 1)) / menu.length);
        int x0 = left + (W - (cw * menu.length + gap * (menu.length - 1))) / 2;
        return new int[]{x0 + i * (cw + gap), top + 36, cw, ch};
    }

    private void renderHookahs(GuiGraphics g, int mx, int my) {
        for (int i = 0; i < menu.length; i++) {
            int[] r = hookahCard(i);
            // The click handler uses the same hookahCard rectangles, so hover and click always
            // agree.
            boolean hover = inside(mx, my, r);
            g.m_280509_(r[0], r[1], r[0] + r[2], r[1] + r[3], hover ? 0xFF3A3340 : 0xFF2A2B33);
            if (hover) outline(g, r, ACCENT);

            ItemStack item = new ItemStack(LoungeBlockEntity.styleItem(menu[i]));
            g.m_280168_().m_85836_();
            // Icon is scaled to fit the card, at most 3x: a 60 wide card gives min(3, 56/16) = 3,
            // a 48 px icon centred by shifting 8 * sc left.
            float sc = Math.min(3f, (r[2] - 4) / 16f);
            g.m_280168_().m_252880_(r[0] + r[2] / 2f - 8 * sc, r[1] + 8, 0);
            g.m_280168_().m_85841_(sc, sc, 1f);
            g.m_280480_(item, 0, 0);
            g.m_280168_().m_85849_();

            // название кальяна по центру под предметом
            List<FormattedCharSequence> lines = f_96547_.m_92923_(item.m_41786_(), r[2] - 6);
            // Names start 64 px below the card top and wrap at 10 px per line.
            int y = r[1] + 64;
            for (FormattedCharSequence line : lines) {
                g.m_280649_(f_96547_, line, r[0] + (r[2] - f_96547_.m_92724_(line)) / 2, y, 0xFFE8E8EE, false);
                y += 10;
            }
            price(g, r[0] + r[2] / 2, r[1] + r[3] - 16, menuPrice[i]);
        }
        // Hint carries the tobacco and service prices that every order adds.
        Component hint = Component.m_237110_(key("gui.hookah.lounge.service_hint"), tobaccoPrice, servicePrice);
        g.m_280614_(f_96547_, hint, left + (W - f_96547_.m_92852_(hint)) / 2, top + H - 46, 0xFF9A9AA6, false);
    }

    /**
     * Six-column grid of 40x52 cards with gap 4. Example i=7: column 1, row 1; with W=276 the grid
     * is 260 wide, so x0 = left + 8.
     */
    private int[] tobaccoCard(int i) {
        int cols = 6;
        int cw = 40;
        int ch = 52;
        int gap = 4;
        int x0 = left + (W - (cw * cols + gap * (cols - 1))) / 2;
        return new int[]{x0 + i % cols * (cw + gap), top + 34 + i / cols * (ch + gap), cw, ch};
    }

    private void renderTobaccos(GuiGraphics g, int mx, int my) {
        Component hovered = null;
        for (int i = 0; i < tobaccos.size(); i++) {
            int[] r = tobaccoCard(i);
            boolean hover = inside(mx, my, r);
            // The tobacco colour is made opaque by setting the alpha byte.
            int color = 0xFF000000 | tobaccos.get(i).rgb();
            g.m_280509_(r[0], r[1], r[0] + r[2], r[1] + r[3], hover ? 0xFF3A3340 : 0xFF2A2B33);
            // полоска цвета табака снизу
            g.m_280509_(r[0], r[1] + r[3] - 3, r[0] + r[2], r[1] + r[3], color);
            if (hover) outline(g, r, ACCENT);

            ItemStack item = new ItemStack(tobaccos.get(i).item());
            g.m_280168_().m_85836_();
            // Icon is drawn at 2x, 32 px wide, so shifting 16 left centres it.
            g.m_280168_().m_252880_(r[0] + r[2] / 2f - 16, r[1] + 6, 0);
            g.m_280168_().m_85841_(2f, 2f, 1f);
            g.m_280480_(item, 0, 0);
            g.m_280168_().m_85849_();
            price(g, r[0] + r[2] / 2, r[1] + r[3] - 15, tobaccoPrice);

            // Hovered tobacco name replaces the hint line below the grid.
            if (hover) hovered = item.m_41786_();
        }
        Component hint = hovered != null ? hovered : Component.m_237115_("gui.hookah.lounge.tobacco_hint");
        g.m_280653_(f_96547_, hint, left + W / 2, top + H - 46, hovered != null ? 0xFFFFFFFF : 0xFF9A9AA6);
    }

    /**
     * Map area as x, y, width, height. Example W=276, H=214: x = left + 154, width 114, height
     * 134.
     */
    private int[] mapArea() {
        int x = left + LIST_W + 16;
        int y = top + 30;
        return new int[]{x, y, left + W - 8 - x, top + H - 50 - y};
    }

    private int cell() {
        int[] area = mapArea();
        // Largest square cell that fits both ways, never below 3; the Math.max(1, ...) guards a
        // zero map size. Example 20x15 map in 114x134: min(5, 8) = 5.
        return Math.max(3, Math.min(area[2] / Math.max(1, mapW), area[3] / Math.max(1, mapH)));
    }

    private int mapLeft() {
        int[] area = mapArea();
        // Centres the grid inside the map area; mapTop does the same vertically.
        return area[0] + (area[2] - mapW * cell()) / 2;
    }

    private int mapTop() {
        int[] area = mapArea();
        return area[1] + (area[3] - mapH * cell()) / 2;
    }

    /** Стол в координатах курсора. -1 — нет. */
    private int tableAt(int mx, int my) {
        int cellSize = cell();
        // floorDiv makes points left of or above the grid negative, so they cannot match column or
        // row 0 as plain division would.
        int cx = Math.floorDiv(mx - mapLeft(), cellSize);
        int cz = Math.floorDiv(my - mapTop(), cellSize);
        for (int i = 0; i < tables.size(); i++) {
            for (int[] p : tables.get(i).cells()) {
                // Linear scan; the first table owning the cell wins.
                if (p[0] - mapX == cx && p[1] - mapZ == cz) return i;
            }
        }
        return -1;
    }

    /** Строка в списке — она же стол, чтобы клик можно было из любой части. */
    private int rowAt(int mx, int my) {
        int x0 = left + 8;
        int y0 = top + 44;
        // Rows start at top + 44, below the "tables" heading at top + 30.
        if (mx < x0 || mx >= x0 + LIST_W) return -1;
        int i = Math.floorDiv(my - y0, ROW_H);
        return i >= 0 && i < tables.size() ? i : -1;
    }

    private int freeIn(TableView t) {
        // Example: 90 seconds at open and 30 seconds elapsed gives 60; it stops at 0.
        return Math.max(0, t.freeInSec() - (int) ((System.currentTimeMillis() - openedAt) / 1000));
    }

    private static String clock(int sec) {
        // Example: 75 gives "1:15".
        return String.format("%d:%02d", sec / 60, sec % 60);
    }

    private void renderMap(GuiGraphics g, int mx, int my) {
        // The map is tried first, then the list, so both highlight the same table.
        int hover = tableAt(mx, my);
        if (hover < 0) hover = rowAt(mx, my);

        // --- список: все столы, чтобы было видно свободен или нет ---
        int lx = left + 8;
        int ly = top + 30;
        g.m_280614_(f_96547_, Component.m_237115_("gui.hookah.lounge.tables"), lx, ly, ACCENT, false);
        for (int i = 0; i < tables.size(); i++) {
            TableView t = tables.get(i);
            int y = top + 44 + i * ROW_H;
            if (i == hover) {
                // Translucent band in the table's state colour behind the hovered row.
                g.m_280509_(lx - 2, y - 2, lx + LIST_W, y + ROW_H - 2, t.busy() ? 0x40B33A3A : 0x404CC46A);
            }
            g.m_280509_(lx, y, lx + 7, y + 7, t.busy() ? 0xFFB33A3A : 0xFF4CC46A);
            g.m_280614_(f_96547_, Component.m_237110_("gui.hookah.lounge.table_short", i + 1), lx + 11, y, 0xFFE8E8EE, false);
            Component state = t.busy()
                    ? Component.m_237110_("gui.hookah.lounge.busy_for", clock(freeIn(t))).m_130940_(ChatFormatting.RED)
                    : Component.m_237115_("gui.hookah.lounge.free").m_130940_(ChatFormatting.GREEN);
            g.m_280614_(f_96547_, state, lx + 44, y, 0xFFFFFFFF, false);
        }

        // --- карта зала ---
        g.m_280509_(left + LIST_W + 10, top + 30, left + LIST_W + 11, top + H - 34, FRAME);

        int cellSize = cell();
        int x0 = mapLeft();
        int y0 = mapTop();
        for (int z = 0; z < mapH; z++) {
            for (int x = 0; x < mapW; x++) {
                int type = map[z * mapW + x];
                if (type == LoungeBlockEntity.OUT || type == LoungeBlockEntity.TABLE) continue; // пустые клетки и тип 5 не рисуем
                // Types outside CELL are drawn magenta.
                int col = type >= 0 && type < CELL.length ? CELL[type] : 0xFFFF00FF;
                g.m_280509_(x0 + x * cellSize, y0 + z * cellSize, x0 + x * cellSize + cellSize, y0 + z * cellSize + cellSize, col);
            }
        }

        // столы поверх карты; свободные мягко пульсируют
        float pulse = 0.65f + 0.35f * (float) Math.sin(System.currentTimeMillis() % 1200 / 1200.0 * Math.PI * 2);
        for (int i = 0; i < tables.size(); i++) {
            TableView t = tables.get(i);
            int col;
            if (t.busy()) {
                col = i == hover ? 0xFFE05555 : 0xFFB33A3A;
            } else if (i == hover) {
                col = 0xFF8CFF9E;
            } else {
                int gch = (int) (196.0f * pulse);
                // Only green follows the pulse; at pulse 1.0 green is 196 = 0xC4, giving
                // 0xFF30C450.
                col = 0xFF300000 | (gch << 8) | 0x50;
            }
            // Bounding box of the table's cells, used for the outline and to centre the number.
            int minX = Integer.MAX_VALUE;
            int minZ = Integer.MAX_VALUE;
            int maxX = Integer.MIN_VALUE;
            int maxZ = Integer.MIN_VALUE;
            for (int[] p : t.cells()) {
                int px = x0 + (p[0] - mapX) * cellSize;
                int pz = y0 + (p[1] - mapZ) * cellSize;
                g.m_280509_(px, pz, px + cellSize, pz + cellSize, col);
                minX = Math.min(minX, px);
                minZ = Math.min(minZ, pz);
                maxX = Math.max(maxX, px + cellSize);
                maxZ = Math.max(maxZ, pz + cellSize);
            }
            outline(g, new int[]{minX - 1, minZ - 1, maxX - minX + 2, maxZ - minZ + 2},
                    t.busy() ? 0xFF5A1010 : 0xFFFFFFFF);

            // номер стола с тенью по центру
            String num = String.valueOf(i + 1);
            // Numbers are drawn larger once cells are at least 12 px.
            float scale = cellSize >= 12 ? 1.5f : 1f;
            g.m_280168_().m_85836_();
            g.m_280168_().m_252880_((minX + maxX) / 2f, (minZ + maxZ) / 2f, 0);
            g.m_280168_().m_85841_(scale, scale, 1f);
            // Black copy one pixel right and down first, then white on top, as a shadow.
            g.m_280056_(f_96547_, num, -f_96547_.m_92895_(num) / 2 + 1, -3, 0xFF000000, false);
            g.m_280056_(f_96547_, num, -f_96547_.m_92895_(num) / 2, -4, 0xFFFFFFFF, false);
            g.m_280168_().m_85849_();
        }

        // --- легенда ---
        int[] area = mapArea();
        int legendY = top + H - 44;
        legend(g, area[0], legendY, 0xFF4CC46A, Component.m_237115_("gui.hookah.lounge.free"));
        legend(g, area[0] + 64, legendY, 0xFFB33A3A, Component.m_237115_("gui.hookah.lounge.busy"));
        // Legend swatches take their colours straight from CELL, so they follow the map if indices
        // 6 and 7 change. Bar and sofa take a second line where the map area is too narrow for all
        // four, so that none is drawn past the panel.
        Component sofa = Component.m_237115_("gui.hookah.lounge.sofa");
        // Unwrapped, bar sits at +128 and sofa at +180 with its text at +191, so the row needs 191
        // plus the sofa text width.
        boolean wrap = area[2] < 191 + f_96547_.m_92852_(sofa);
        int bx = wrap ? area[0] : area[0] + 128, by = wrap ? legendY + 10 : legendY;
        legend(g, bx, by, CELL[LoungeBlockEntity.BAR], Component.m_237115_("gui.hookah.lounge.bar"));
        legend(g, bx + 52, by, CELL[LoungeBlockEntity.SOFA], sofa);

        // --- подсказка под курсором ---
        int over = tableAt(mx, my);
        if (over >= 0) {
            TableView t = tables.get(over);
            Component tip = t.busy()
                    ? Component.m_237110_("gui.hookah.lounge.table_busy_for", over + 1, clock(freeIn(t)))
                    .m_130940_(ChatFormatting.RED)
                    : Component.m_237110_("gui.hookah.lounge.table", over + 1);
            g.m_280557_(f_96547_, tip, mx, my);
        }
    }

    /**
     * 8 px swatch with its label 11 px to the right.
     */
    private void legend(GuiGraphics g, int x, int y, int color, Component text) {
        g.m_280509_(x, y, x + 8, y + 8, color);
        g.m_280614_(f_96547_, text, x + 11, y, 0xFFB0B0BA, false);
    }

    /**
     * Paper panel inset 48 px on each side, its size following W and H.
     */
    private void renderReceipt(GuiGraphics g) {
        int px = left + 48;
        int py = top + 30;
        int pw = W - 96;
        int ph = H - 64;
        g.m_280509_(px, py, px + pw, py + ph, 0xFFF4F1E8);
        // зубчатый край
        for (int x = px; x < px + pw; x += 6) g.m_280509_(x, py + ph, x + 3, py + ph + 2, 0xFFF4F1E8);

        int y = py + 8;
        Component head = Component.m_237115_(key("gui.hookah.lounge.receipt_head"))
                .m_130940_(ChatFormatting.BOLD);
        g.m_280614_(f_96547_, head, px + (pw - f_96547_.m_92852_(head)) / 2, y, 0xFF202020, false);
        y += 14;
        dashed(g, px + 6, y, pw - 12);
        y += 6;

        // Only reached at step 3, when pickedHookah and pickedTobacco are set.
        ItemStack hookah = new ItemStack(LoungeBlockEntity.styleItem(menu[pickedHookah]));
        y = line(g, px, pw, y, hookah.m_41786_(), menuPrice[pickedHookah]);
        y = line(g, px, pw, y, new ItemStack(pickedTobacco.item()).m_41786_(), tobaccoPrice);
        y = line(g, px, pw, y, Component.m_237115_("gui.hookah.lounge.service"), servicePrice);
        // Price -1 leaves the price column empty for the table line.
        y = line(g, px, pw, y, Component.m_237110_("gui.hookah.lounge.table", pickedTable + 1), -1);

        dashed(g, px + 6, y + 2, pw - 12);
        y += 8;
        Component total = Component.m_237115_("gui.hookah.lounge.total")
                .m_130940_(ChatFormatting.BOLD);
        g.m_280614_(f_96547_, total, px + 8, y, 0xFF202020, false);
        String sum = String.valueOf(total());
        // Currency icon at the right edge, the sum right-aligned just left of it.
        g.m_280480_(new ItemStack(money), px + pw - 24, y - 4);
        g.m_280056_(f_96547_, sum, px + pw - 28 - f_96547_.m_92895_(sum), y, 0xFF202020, false);
        y += 16;

        Component wait = Component.m_237110_("gui.hookah.lounge.wait", 3);
        g.m_280614_(f_96547_, wait, px + (pw - f_96547_.m_92852_(wait)) / 2, y, 0xFF666666, false);
        y += 12;
        boolean ok = canAfford();
        Component have = Component.m_237110_(key("gui.hookah.lounge.have"), moneyHeld());
        g.m_280614_(f_96547_, have, px + (pw - f_96547_.m_92852_(have)) / 2, y, ok ? 0xFF2E7D32 : 0xFFC62828, false);

        // Rechecked every frame, so the pay button follows inventory changes while the receipt is
        // open.
        pay.f_93623_ = ok;
    }

    private int line(GuiGraphics g, int px, int pw, int y, Component name, int price) {
        // Name is cut to leave room for the price column.
        String n = f_96547_.m_92834_(name.getString(), pw - 50);
        g.m_280056_(f_96547_, n, px + 8, y, 0xFF303030, false);
        if (price >= 0) {
            String p = String.valueOf(price);
            g.m_280056_(f_96547_, p, px + pw - 8 - f_96547_.m_92895_(p), y, 0xFF303030, false);
        }
        // Returns the y of the next line, 12 px down.
        return y + 12;
    }

    private static void dashed(GuiGraphics g, int x, int y, int w) {
        // Dashes 2 px long every 4 px.
        for (int i = 0; i < w; i += 4) g.m_280509_(x + i, y, x + i + 2, y + 1, 0xFF9A9A9A);
    }

    /**
     * Amount text plus a 0.75-scaled currency icon, about 12 px, centred together on cx; w is the
     * width of both.
     */
    private void price(GuiGraphics g, int cx, int y, int amount) {
        String s = String.valueOf(amount);
        int w = f_96547_.m_92895_(s) + 12;
        g.m_280056_(f_96547_, s, cx - w / 2, y + 4, 0xFF7CFC9A, false);
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(cx - w / 2f + f_96547_.m_92895_(s) + 1, y + 1, 0);
        g.m_280168_().m_85841_(0.75f, 0.75f, 1f);
        g.m_280480_(new ItemStack(money), 0, 0);
        g.m_280168_().m_85849_();
    }

    /**
     * Four one-pixel strips along the inside edges of the rectangle.
     */
    private static void outline(GuiGraphics g, int[] r, int color) {
        g.m_280509_(r[0], r[1], r[0] + r[2], r[1] + 1, color);
        g.m_280509_(r[0], r[1] + r[3] - 1, r[0] + r[2], r[1] + r[3], color);
        g.m_280509_(r[0], r[1], r[0] + 1, r[1] + r[3], color);
        g.m_280509_(r[0] + r[2] - 1, r[1], r[0] + r[2], r[1] + r[3], color);
    }

    private static boolean inside(double mx, double my, int[] r) {
        // Half-open on the right and bottom, matching how the rectangles are filled.
        return mx >= r[0] && mx < r[0] + r[2] && my >= r[1] && my < r[1] + r[3];
    }

    @Override
    public boolean m_6375_(double mx, double my, int button) {
        // Only the left button picks; each step hit-tests the same rectangles its render uses, and
        // unmatched clicks go to super, which handles the buttons.
        if (button == 0) {
            if (step == 0) {
                for (int i = 0; i < menu.length; i++) {
                    if (inside(mx, my, hookahCard(i))) {
                        pickedHookah = i;
                        next();
                        return true;
                    }
                }
            } else if (step == 1) {
                for (int i = 0; i < tobaccos.size(); i++) {
                    if (inside(mx, my, tobaccoCard(i))) {
                        pickedTobacco = tobaccos.get(i);
                        next();
                        return true;
                    }
                }
            } else if (step == 2) {
                // карта или список, занятые не выбрать
                int t = tableAt((int) mx, (int) my);
                if (t < 0) t = rowAt((int) mx, (int) my);
                // Busy tables are ignored, so a clicked busy row or cell never advances.
                if (t >= 0 && !tables.get(t).busy()) {
                    pickedTable = t;
                    next();
                    return true;
                }
            }
        }
        return super.m_6375_(mx, my, button);
    }

    /**
     * Plays a UI sound, then updates buttons for the new step.
     */
    private void next() {
        step++;
        Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance
                .m_263171_(SoundEvents.f_12490_, 1.0f));
        updateButtons();
    }
}
