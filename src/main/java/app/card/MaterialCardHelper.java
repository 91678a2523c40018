package app.card;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

import com.google.android.material.card.MaterialCardView;

import viewcompat.LayoutDirectionCompat;
import viewcompat.ViewCompat;

import java.util.WeakHashMap;

import ripple.FeatureFlags;

import shape.AbsoluteCornerSize;
import shape.CutCornerTreatment;
import shape.MaterialShapeDrawable;
import shape.RoundedCornerTreatment;
import shape.ShapeAppearanceBuilder;
import shape.ShapeAppearanceModel;

import styleable.CardViewAttrs;

import easing.EasingConstants;

import vn.vsys.pos_machine.R;

import util.CursorUtils;

/**
 * Builds and keeps in step the background, foreground and checked-icon drawables of one
 * MaterialCardView, plus the insets that emulate compat padding on the card.
 */
public final class MaterialCardHelper
{
    /**
     * A rounded corner of radius r reaches r * (1 - COS_45) into the card along the diagonal; for
     * example, 16 * 0.293 gives about 4.7.
     */
    public static final double COS_45 = Math.cos(Math.toRadians(45.0));
    /**
     * Put in the checked-icon slot when a null icon is set. It exists only on API 28 and lower; on
     * newer versions the slot gets null.
     */
    public static final ColorDrawable transparentDrawable = Build.VERSION.SDK_INT <= 28 ? new ColorDrawable() : null;
    public final MaterialCardView cardView;
    public final MaterialShapeDrawable cardBackground;
    public final int checkedAnimDuration;
    public final TimeInterpolator checkedInterpolator;
    public final MaterialShapeDrawable layerBackground;
    public final int uncheckedAnimDuration;
    public boolean isUpdating;
    public Drawable clickableForeground;
    public final Rect contentPadding;
    public Drawable checkedIcon;
    public ColorStateList checkedIconTint;
    public ValueAnimator checkedAnimator;
    public float checkedProgress;
    public LayerDrawable foregroundLayer;
    public Drawable foreground;
    public int gravity;
    public MaterialShapeDrawable pressedShape;
    public boolean preventBackgroundUpdate;
    public MaterialShapeDrawable rippleShape;
    public ColorStateList rippleColor;
    public ShapeAppearanceModel shapeAppearanceModel;
    public ColorStateList strokeColor;
    public int paddingTop;
    public int paddingLeft;
    public int paddingRight;

    public MaterialCardHelper(MaterialCardView card, AttributeSet attributeSet)
    {
        contentPadding = new Rect();
        preventBackgroundUpdate = false;
        checkedProgress = 0.0F;
        cardView = card;
        cardBackground =
                new MaterialShapeDrawable(card.getContext(), attributeSet, R.attr.materialCardViewStyle, R.style.Widget_MaterialComponents_CardView);
        cardBackground.initializeElevationOverlay(card.getContext());
        cardBackground.applyShadowColor();
        ShapeAppearanceModel shapeAppearanceModel = cardBackground.drawableState.shapeAppearanceModel;
        // Throws NullPointerException here if the drawable has no shape model, before the builder
        // copies it.
        shapeAppearanceModel.getClass();
        ShapeAppearanceBuilder builder = new ShapeAppearanceBuilder(shapeAppearanceModel);
        TypedArray typedArray = card.getContext().obtainStyledAttributes(attributeSet, CardViewAttrs.CARD_VIEW, R.attr.materialCardViewStyle, R.style.CardView);
        // When the styled attributes hold index 3, its dimension replaces all four corner sizes
        // taken from the shape drawable.
        if (typedArray.hasValue(3))
        {
            float dimension = typedArray.getDimension(3, 0.0F);
            builder.topLeftCornerSize = new AbsoluteCornerSize(dimension);
            builder.topRightCornerSize = new AbsoluteCornerSize(dimension);
            builder.bottomRightCornerSize = new AbsoluteCornerSize(dimension);
            builder.bottomLeftCornerSize = new AbsoluteCornerSize(dimension);
        }
        // Created before setShapeAppearance so that it gets the same model as the card background.
        layerBackground = new MaterialShapeDrawable();
        setShapeAppearance(new ShapeAppearanceModel(builder));
        checkedInterpolator =
                CursorUtils.resolveInterpolator(card.getContext(), R.attr.motionEasingLinearInterpolator, EasingConstants.LINEAR);
        checkedAnimDuration = CursorUtils.resolveInteger(card.getContext(), R.attr.motionDurationShort2, 300);
        uncheckedAnimDuration = CursorUtils.resolveInteger(card.getContext(), R.attr.motionDurationShort1, 300);
        // Recycled only after the last read; the array must not be touched after this.
        typedArray.recycle();
    }

    // How far a corner of the given treatment reaches into the card, at 45 degrees.
    public static float getShapeCornerInset(CursorUtils corner, float size)
    {
        if (corner instanceof RoundedCornerTreatment)
        {
            double factor = 1.0 - COS_45;
            double value = size;
            Double.isNaN(value);
            Double.isNaN(value);
            return (float) (factor * value);
        }
        else
        {
            // A cut corner reaches half its size inward (10 gives 5). Any other treatment counts
            // as 0.
            return corner instanceof CutCornerTreatment ? size / 2.0F : 0.0F;
        }
    }

    /**
     * Largest inward reach of the four corners. Sizes are resolved against the background's
     * current bounds, so the result changes with those bounds.
     */
    public final float getMaxCornerInset()
    {
        CursorUtils topLeft = this.shapeAppearanceModel.topLeftCorner;
        MaterialShapeDrawable background = this.cardBackground;
        return Math.max(
                Math.max(getShapeCornerInset(topLeft, background.getTopLeftCornerResolvedSize()),
                        getShapeCornerInset(this.shapeAppearanceModel.topRightCorner,
                                background.drawableState.shapeAppearanceModel.topRightCornerSize.getCornerSize(background.getBoundsAsRectF()))),
                Math.max(getShapeCornerInset(this.shapeAppearanceModel.bottomRightCorner,
                                background.drawableState.shapeAppearanceModel.bottomRightCornerSize.getCornerSize(background.getBoundsAsRectF())),
                        getShapeCornerInset(this.shapeAppearanceModel.bottomLeftCorner,
                                background.drawableState.shapeAppearanceModel.bottomLeftCornerSize.getCornerSize(background.getBoundsAsRectF()))));
    }

    /**
     * Built once and then reused. The click feedback is created only while clickableForeground is
     * null, so a later rippleColor change does not rebuild it.
     */
    public final LayerDrawable buildForegroundLayer()
    {
        if (this.clickableForeground == null)
        {
            Drawable foregroundDrawable;
            if (FeatureFlags.useFrameworkRipple)
            {
                // Both branches keep the shape they create, so setShapeAppearance can reshape it
                // later.
                this.rippleShape = new MaterialShapeDrawable(this.shapeAppearanceModel);
                foregroundDrawable = new RippleDrawable(this.rippleColor, null, this.rippleShape);
            }
            else
            {
                StateListDrawable stateList = new StateListDrawable();
                foregroundDrawable = stateList;
                this.pressedShape = new MaterialShapeDrawable(this.shapeAppearanceModel);
                this.pressedShape.setFillColor(this.rippleColor);
                stateList.addState(new int[]{16842919}, this.pressedShape);
            }

            this.clickableForeground = foregroundDrawable;
        }

        if (this.foregroundLayer == null)
        {
            // Order fixes the indexes: the checked icon must stay at index 2, which setId and
            // updateLayerInsets both address.
            Drawable[] layers = new Drawable[]{this.clickableForeground, this.layerBackground, this.checkedIcon};
            this.foregroundLayer = new LayerDrawable(layers);
            this.foregroundLayer.setId(2, R.id.mtrl_card_checked_layer_id);
        }
        return this.foregroundLayer;
    }

    /**
     * Compat padding is 1.5 x max elevation vertically and 1 x horizontally, plus the corner reach
     * when it applies, rounded up. Elevation 4 with no corner reach gives 6 and 4. On API 21+
     * without compat padding both insets are 0.
     */
    public final CardInsetDrawable wrapWithInsets(Drawable drawable)
    {
        boolean preLollipop = false;
        if (Build.VERSION.SDK_INT < 21)
        {
            preLollipop = true;
        }

        CardView card = this.cardView;
        int horizontalInset;
        int verticalInset;
        if (!preLollipop && !card.getUseCompatPadding())
        {
            horizontalInset = 0;
            verticalInset = 0;
        }
        else
        {
            verticalInset = (int) Math.ceil(card.getMaxCardElevation() * 1.5F + (this.shouldApplyCornerPadding() ? this.getMaxCornerInset() : 0.0F));
            horizontalInset = (int) Math.ceil(card.getMaxCardElevation() + (this.shouldApplyCornerPadding() ? this.getMaxCornerInset() : 0.0F));
        }

        return new CardInsetDrawable(drawable, horizontalInset, verticalInset, horizontalInset, verticalInset);
    }

    // Places the checked icon layer in the corner selected by the gravity, mirrored for right-to-left layouts.
    public final void updateLayerInsets(int width, int height)
    {
        if (this.foregroundLayer != null)
        {
            boolean preLollipop = false;
            if (Build.VERSION.SDK_INT < 21)
            {
                preLollipop = true;
            }

            CardView card = this.cardView;
            int verticalPadding;
            int horizontalPadding;
            if (!preLollipop && !card.getUseCompatPadding())
            {
                verticalPadding = 0;
                horizontalPadding = 0;
            }
            else
            {
                // Twice the per-side inset used in wrapWithInsets, to cover both sides. Elevation
                // 4 gives 12 vertically and 8 horizontally.
                verticalPadding = (int) Math.ceil((card.getMaxCardElevation() * 1.5F + (this.shouldApplyCornerPadding() ? this.getMaxCornerInset() : 0.0F)) * 2.0F);
                horizontalPadding = (int) Math.ceil((card.getMaxCardElevation() + (this.shouldApplyCornerPadding() ? this.getMaxCornerInset() : 0.0F)) * 2.0F);
            }

            int iconGravity = this.gravity;
            // Each mask is tested as a whole, so every one of its bits must be set in gravity.
            boolean alignEnd = (iconGravity & 8388613) == 8388613;
            boolean alignBottom = (iconGravity & 80) == 80;

            // Left plus right insets always equal width - paddingRight - horizontalPadding, so the
            // layer is paddingRight wide and sits paddingLeft from the chosen edge. For example,
            // width 200, paddingLeft 16 and paddingRight 24 give 160 and 16 when end-aligned.
            int startInset = alignEnd ? width - this.paddingLeft - this.paddingRight - horizontalPadding : this.paddingLeft;
            int bottomInset = alignBottom ? this.paddingLeft : height - this.paddingLeft - this.paddingRight - verticalPadding;
            int endInset = alignEnd ? this.paddingLeft : width - this.paddingLeft - this.paddingRight - horizontalPadding;
            int topInset = alignBottom ? height - this.paddingLeft - this.paddingRight - verticalPadding : this.paddingLeft;

            WeakHashMap viewMap = ViewCompat.viewMap;
            int leftInset;
            int rightInset;
            // For direction 1 the start inset goes to the right side.
            if (LayoutDirectionCompat.getLayoutDirection(card) == 1)
            {
                leftInset = endInset;
                rightInset = startInset;
            }
            else
            {
                leftInset = startInset;
                rightInset = endInset;
            }

            this.foregroundLayer.setLayerInset(2, leftInset, topInset, rightInset, bottomInset);
        }
    }

    /**
     * checkedProgress runs from 0 to 1. Nothing happens, progress included, while no icon is set.
     */
    public final void updateCheckedIcon(boolean checked, boolean animate)
    {
        Drawable icon = this.checkedIcon;
        if (icon != null)
        {
            float full = 1.0F;
            float target;
            if (animate)
            {
                if (checked)
                {
                    target = 1.0F;
                }
                else
                {
                    target = 0.0F;
                }

                float remaining;
                if (checked)
                {
                    // Duration is scaled by the distance left. A 300 ms duration at progress 0.4
                    // gives 180 ms toward checked and 120 ms toward unchecked.
                    remaining = 1.0F - this.checkedProgress;
                }
                else
                {
                    remaining = this.checkedProgress;
                }

                ValueAnimator animator = this.checkedAnimator;
                if (animator != null)
                {
                    // Any running animation is cancelled and dropped first, so only the newest one
                    // drives the progress.
                    animator.cancel();
                    this.checkedAnimator = null;
                }

                animator = ValueAnimator.ofFloat(this.checkedProgress, target);
                this.checkedAnimator = animator;
                animator.addUpdateListener(new CheckedAnimationListener(0, this));
                this.checkedAnimator.setInterpolator(this.checkedInterpolator);
                float duration;
                if (checked)
                {
                    duration = (float) this.checkedAnimDuration;
                }
                else
                {
                    duration = (float) this.uncheckedAnimDuration;
                }

                this.checkedAnimator.setDuration((long) (duration * remaining));
                this.checkedAnimator.start();
            }
            else
            {
                int alpha;
                if (checked)
                {
                    alpha = 255;
                }
                else
                {
                    alpha = 0;
                }

                // Without animation, alpha and progress jump straight to the end state.
                icon.setAlpha(alpha);
                if (checked)
                {
                    target = full;
                }
                else
                {
                    target = 0.0F;
                }

                this.checkedProgress = target;
            }
        }
    }

    public final void setCheckedIconDrawable(Drawable drawable)
    {
        Drawable icon = drawable;
        if (drawable == null)
        {
            icon = transparentDrawable;
        }
        else
        {
            // Wrapped and mutated so the tint applies to this card's copy of the drawable state
            // only.
            icon = CursorUtils.wrapDrawable(drawable).mutate();
            // Assigned before updateCheckedIcon, which reads this field and does nothing while it
            // is null.
            this.checkedIcon = icon;
            CursorUtils.setTintList(this.checkedIcon, this.checkedIconTint);
            boolean checked = this.cardView.isChecked();
            this.updateCheckedIcon(checked, false);
            icon = this.checkedIcon;
        }

        this.checkedIcon = icon;
        LayerDrawable layer = this.foregroundLayer;
        if (layer != null)
        {
            // Only swaps the layer once the foreground exists; otherwise buildForegroundLayer
            // picks the new icon up later.
            layer.setDrawableByLayerId(R.id.mtrl_card_checked_layer_id, icon);
        }
    }

    /**
     * Every shape drawable shares one model. rippleShape and pressedShape stay null until the
     * foreground is built.
     */
    public final void setShapeAppearance(ShapeAppearanceModel shapeAppearanceModel)
    {
        this.shapeAppearanceModel = shapeAppearanceModel;
        MaterialShapeDrawable shape = this.cardBackground;
        shape.setShapeAppearanceModel(shapeAppearanceModel);
        boolean notRoundRect;
        notRoundRect = !shape.isRoundRect();
        // Shadow bitmaps are drawn only when the shape is not a plain rounded rectangle.
        shape.shadowBitmapDrawingEnabled = notRoundRect;
        shape = this.layerBackground;
        if (shape != null)
        {
            shape.setShapeAppearanceModel(shapeAppearanceModel);
        }

        shape = this.rippleShape;
        if (shape != null)
        {
            shape.setShapeAppearanceModel(shapeAppearanceModel);
        }

        shape = this.pressedShape;
        if (shape != null)
        {
            shape.setShapeAppearanceModel(shapeAppearanceModel);
        }
    }

    /**
     * True only on API 21+, and only when corner overlap is prevented, compat padding is on and
     * the background is a rounded rectangle.
     */
    public final boolean shouldApplyCornerPadding()
    {
        CardView card = this.cardView;
        return card.getPreventCornerOverlap()
                && (Build.VERSION.SDK_INT >= 21 && this.cardBackground.isRoundRect())
                && card.getUseCompatPadding();
    }

    /**
     * Content padding is the user padding plus the corner reach, minus the overlap padding the
     * CardView adds for its radius. With radius 16 and a rounded corner of 16 both terms are about
     * 4.69, so the offset is 0.
     */
    public final void updateInsets()
    {
        MaterialCardView card = this.cardView;
        boolean applyCornerInset = (card.getPreventCornerOverlap()
                && !(Build.VERSION.SDK_INT >= 21 && this.cardBackground.isRoundRect()))
                || this.shouldApplyCornerPadding();

        float cornerInset;
        if (applyCornerInset)
        {
            cornerInset = this.getMaxCornerInset();
        }
        else
        {
            cornerInset = 0.0F;
        }

        float overlap = 0.0F;
        if (card.getPreventCornerOverlap() && (Build.VERSION.SDK_INT < 21 || card.getUseCompatPadding()))
        {
            double factor = 1.0 - COS_45;
            double radius = (double) card.getCardViewRadius();
            Double.isNaN(radius);
            Double.isNaN(radius);
            Double.isNaN(radius);
            overlap = (float) (factor * radius);
        }

        // The cast truncates toward zero. The offset turns negative when only the overlap term
        // applies; for example, radius 16 alone gives -4.
        int offset = (int) (cornerInset - overlap);
        int left = this.contentPadding.left + offset;
        int top = this.contentPadding.top + offset;
        int right = this.contentPadding.right + offset;
        int bottom = this.contentPadding.bottom + offset;
        card.mContentPadding.set(left, top, right, bottom);
        // mContentPadding is written directly, so the delegate must be told to recompute padding.
        CardView.IMPL.updatePadding(card.mCardViewDelegate);
    }

    public final void updateContentBackground()
    {
        // The flag skips only the background; the foreground is always wrapped again with the same
        // insets.
        boolean preventUpdate = this.preventBackgroundUpdate;
        MaterialCardView card = this.cardView;
        if (!preventUpdate)
            card.setBackgroundInternal(this.wrapWithInsets(this.cardBackground));

        card.setForeground(this.wrapWithInsets(this.foreground));
    }
}
