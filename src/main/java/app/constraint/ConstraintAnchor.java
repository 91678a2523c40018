package app.constraint;

import analysis.WidgetGroup;

import grouping.GroupFinder;

import solver.Variable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

/**
 * A widget anchor. It has at most one outgoing connection (target) and a set of anchors that
 * target it (dependents). Connect and reset keep target and the target's dependents in step.
 */
public final class ConstraintAnchor {
    public int resolvedValue;
    public boolean hasResolvedValue;
    public ConstraintAnchor target;
    public Variable solverVariable;
    // Anchors that are connected to this one
    public HashSet dependents = null;
    public int offset = 0;
    /**
     * Integer.MIN_VALUE means no gone margin has been set.
     */
    public int goneOffset = Integer.MIN_VALUE;
    public final ConstraintWidget owner;
    public final AnchorType type;

    public ConstraintAnchor(ConstraintWidget constraintWidget, AnchorType anchorType) {
        this.owner = constraintWidget;
        this.type = anchorType;
    }

    public final void attach(ConstraintAnchor constraintAnchor, int margin) {
        // Validates the connection and sets no gone margin. A rejected connection is ignored
        // without any signal.
        connect(constraintAnchor, margin, Integer.MIN_VALUE, false);
    }

    /**
     * A null anchor clears this anchor and returns true. Passing force skips the type check.
     */
    public final boolean connect(ConstraintAnchor constraintAnchor, int margin, int goneMargin, boolean force) {
        if (constraintAnchor == null) {
            reset();
            return true;
        }
        if (!force && !isValidConnection(constraintAnchor)) {
            return false;
        }
        this.target = constraintAnchor;
        // Dependents is created lazily, and null means no dependents.
        if (constraintAnchor.dependents == null) {
            constraintAnchor.dependents = new HashSet();
        }
        HashSet hashSet = this.target.dependents;
        if (hashSet != null) {
            hashSet.add(this);
        }
        this.offset = margin;
        this.goneOffset = goneMargin;
        return true;
    }

    public final void collectDependents(int orientation, WidgetGroup group, ArrayList list) {
        HashSet hashSet = this.dependents;
        if (hashSet != null) {
            Iterator it = hashSet.iterator();
            while (it.hasNext()) {
                GroupFinder.findDependents(((ConstraintAnchor) it.next()).owner, orientation, list, group);
            }
        }
    }

    public final int getResolvedValue() {
        // Returns 0 while unresolved, so only hasResolvedValue tells unresolved apart from
        // resolved at 0.
        if (!this.hasResolvedValue) {
            return 0;
        }
        return this.resolvedValue;
    }

    public final int getMargin() {
        // Visibility 8 marks a gone widget
        if (this.owner.visibility == 8) {
            return 0;
        }
        // The gone margin replaces offset only when it is set and the target's owner is gone. For
        // example, offset 16 and goneOffset 0 give 0 when the target is gone and 16 otherwise.
        int goneMargin = this.goneOffset;
        if (goneMargin != Integer.MIN_VALUE) {
            ConstraintAnchor constraintAnchor = this.target;
            if (constraintAnchor != null && constraintAnchor.owner.visibility == 8) {
                return goneMargin;
            }
        }
        return this.offset;
    }

    // Returns the owner's anchor on the opposite side, or null where there is none
    public final ConstraintAnchor getOpposite() {
        // Depends on the declaration order of AnchorType: ordinals 1 to 4 map to right, bottom,
        // left and top. Reordering the enum changes the results.
        switch (this.type.ordinal()) {
            case 0:
            case 5:
            case 6:
            case 7:
            case 8:
                return null;
            case 1:
                return this.owner.rightAnchor;
            case 2:
                return this.owner.bottomAnchor;
            case 3:
                return this.owner.leftAnchor;
            case 4:
                return this.owner.topAnchor;
            default:
                throw new AssertionError(this.type.name());
        }
    }

    public final boolean hasConnectedOppositeDependents() {
        HashSet hashSet = this.dependents;
        if (hashSet == null) {
            return false;
        }
        Iterator it = hashSet.iterator();
        while (it.hasNext()) {
            // Every dependent must have an opposite anchor. If getOpposite returns null, this
            // throws NullPointerException.
            if (((ConstraintAnchor) it.next()).getOpposite().isConnected()) {
                return true;
            }
        }
        return false;
    }

    public final boolean isConnected() {
        return this.target != null;
    }

    public final boolean isValidConnection(ConstraintAnchor constraintAnchor) {
        if (constraintAnchor == null) {
            return false;
        }
        AnchorType targetType = constraintAnchor.type;
        AnchorType anchorType = this.type;
        ConstraintWidget targetOwner = constraintAnchor.owner;
        // Two anchors of the same type can connect, except baseline, which needs a baseline on
        // both owners.
        if (targetType == anchorType) {
            return anchorType != AnchorType.BASELINE || targetOwner.hasBaseline && this.owner.hasBaseline;
        }
        // Depends on ordinals. Types 0, 7 and 8 never connect to a different type. For types 1 and
        // 3, a GuideWidget target also allows CENTER_X, and for types 2 and 4 it allows CENTER_Y.
        switch (anchorType.ordinal()) {
            case 0:
            case 7:
            case 8:
                return false;
            case 1:
            case 3: {
                boolean horizontal = targetType == AnchorType.LEFT || targetType == AnchorType.RIGHT;
                if (targetOwner instanceof GuideWidget) {
                    return horizontal || targetType == AnchorType.CENTER_X;
                }
                return horizontal;
            }
            case 2:
            case 4: {
                boolean vertical = targetType == AnchorType.TOP || targetType == AnchorType.BOTTOM;
                if (targetOwner instanceof GuideWidget) {
                    return vertical || targetType == AnchorType.CENTER_Y;
                }
                return vertical;
            }
            case 5:
                return targetType != AnchorType.LEFT && targetType != AnchorType.RIGHT;
            case 6:
                return targetType != AnchorType.BASELINE && targetType != AnchorType.CENTER_X && targetType != AnchorType.CENTER_Y;
            default:
                throw new AssertionError(anchorType.name());
        }
    }

    public final void reset() {
        HashSet hashSet;
        ConstraintAnchor constraintAnchor = this.target;
        if (constraintAnchor != null && (hashSet = constraintAnchor.dependents) != null) {
            hashSet.remove(this);
            // Dropping the empty set restores the null-means-none state.
            if (this.target.dependents.size() == 0) {
                this.target.dependents = null;
            }
        }
        // Clears only this anchor's own set. Anchors that target this one keep their target field.
        this.dependents = null;
        this.target = null;
        this.offset = 0;
        this.goneOffset = Integer.MIN_VALUE;
        this.hasResolvedValue = false;
        this.resolvedValue = 0;
    }

    public final void resetSolverVariable() {
        Variable variable = this.solverVariable;
        if (variable == null) {
            // The variable is created on the first call and reset in place after that.
            this.solverVariable = new Variable(1);
        } else {
            variable.reset();
        }
    }

    public final void setResolvedValue(int value) {
        this.resolvedValue = value;
        this.hasResolvedValue = true;
    }

    @Override
    public final String toString() {
        return this.owner.debugName + ":" + this.type.toString();
    }
}
