package app.constraint;

import analysis.WidgetGroup;

import grouping.GroupFinder;

import java.util.ArrayList;

public abstract class ConstraintContainer extends ConstraintWidget implements Solvable {
    /**
     * Holds four entries at first. Only the first childCount entries are meaningful.
     */
    public ConstraintWidget[] children = new ConstraintWidget[4];
    public int childCount = 0;

    public final void addDependents(int orientation, WidgetGroup group, ArrayList list) {
        // Every child is added to the group once before any dependent search starts.
        for (int i = 0; i < this.childCount; i++) {
            ConstraintWidget constraintWidget = this.children[i];
            ArrayList widgets = group.widgets;
            if (!widgets.contains(constraintWidget)) {
                widgets.add(constraintWidget);
            }
        }
        for (int i = 0; i < this.childCount; i++) {
            GroupFinder.findDependents(this.children[i], orientation, list, group);
        }
    }

    @Override
    public void updateDrawPosition() {
    }
}
