/*
 * Keeps its items in one Table row inside the pane. Each act call tracks whether the user is
 * moving the pane, and on the first frame after all motion stops it scrolls so the item nearest
 * the centre is centred. With scaling on, each frame also resizes every item by its distance from
 * the visible centre. scrollToIndex and nearestIndex use the same cell indexes, spacers included.
 */
package com.renreto.roulette.util;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

// A row of items scrolled sideways; when a drag or fling ends the nearest item comes to the centre.
// With scaled items, the ones away from the centre are drawn smaller.
public class CarouselScrollPane extends ScrollPane {

    private final Table content;
    private boolean scaleItems;
    private boolean moving;

    public CarouselScrollPane() {
        super(null);
        content = new Table();
        setActor(content);
        // Only horizontal scrolling is left on; the y axis is locked.
        setScrollingDisabled(false, true);
    }

    public void setItemSpacing(float spacing) {
        content.defaults().space(spacing);
    }

    public void setScaleItems(boolean scaleItems) {
        this.scaleItems = scaleItems;
    }

    public Cell addSpacer() {
        return content.add();
    }

    public Cell<Actor> addItem(Actor item) {
        return content.add(item);
    }

    // Centres the cell at this index; spacers count.
    public void scrollToIndex(int index) {
        // Lays out the table first, so cells added since the last layout have real positions
        // before they are read.
        validate();
        Cell cell = content.getCells().get(index);
        // Centres the cell only horizontally; the vertical position is left as it is.
        scrollTo(cell.getActorX(), cell.getActorY(), cell.getActorWidth(), cell.getActorHeight(), true, false);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The flag stays set while any kind of motion lasts, so the snap runs once, on the first
        // frame with none.
        if (isPanning() || isDragging() || isFlinging()) {
            moving = true;
        } else if (moving) {
            moving = false;
            scrollToIndex(nearestIndex(getScrollX()));
        }
        if (scaleItems) {
            validate();
            for (Cell cell : content.getCells()) {
                Actor item = cell.getActor();
                if (item == null)
                    continue;
                // Uses the visual scroll position, so the sizes follow what is drawn while the
                // pane eases toward its target.
                float distance = Math.abs(cell.getActorX() + cell.getActorWidth() / 2 - getVisualScrollX() - getWidth() / 2);
                item.setOrigin(item.getWidth() / 2, item.getHeight() / 2);
                // Centred item gives scale 1; an item half a cell width off centre gives 0.9; one
                // width or more gives 0.8, the clamp's floor.
                item.setScale(MathUtils.clamp(1 - 0.2f * distance / cell.getActorWidth(), 0.8f, 1f));
            }
        }
    }

    /**
     * Skips spacer cells, which have no actor; if no cell has one, 0 is returned.
     */
    private int nearestIndex(float scrollX) {
        int nearest = 0;
        float nearestDistance = Float.MAX_VALUE;
        for (int i = 0; i < content.getCells().size; i++) {
            Cell cell = content.getCells().get(i);
            if (cell.getActor() == null)
                continue;
            float distance = Math.abs(cell.getActorX() + cell.getActorWidth() / 2 - scrollX - getWidth() / 2);
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearest = i;
            }
        }
        return nearest;
    }
}
