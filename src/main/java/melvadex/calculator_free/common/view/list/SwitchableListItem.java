/*
 * A list row with an on/off state shown by a switch icon that subclasses create and place through
 * the abstract methods. Without animation it sets the static path for the state; an animated
 * change creates one AnimatableIcon, shows it and drives it to the new state. While that icon
 * exists, later calls drive it too, even with animated false. When its animation ends the icon is
 * dropped and the static path for the current state is set again.
 */
package melvadex.calculator_free.common.view.list;

import android.content.Context;
import android.graphics.Path;

import melvadex.calculator_free.common.util.animator.OnAnimationAdapter;
import melvadex.calculator_free.common.view.AnimatableIcon;

public abstract class SwitchableListItem extends SimpleListItem
{
    private boolean mSwitchOn;
    private AnimatableIcon mAnimatableSwitchIcon = null;

    protected SwitchableListItem(Context context)
    {
        super(context);
        // Starts in the off state with the static icon.
        setSwitchOn(false, false);
    }

    protected boolean isSwitchOn()
    {
        return mSwitchOn;
    }

    protected void setSwitchOn(boolean on, boolean animated)
    {
        if (animated)
        {
            prepareAnimatableSwitchIcon();
        }

        mSwitchOn = on;

        if (mAnimatableSwitchIcon != null)
        {
            // A running animatable icon receives the new state even when animated is false.
            mAnimatableSwitchIcon.setStateOn(on, true);
        }
        else
        {
            setSwitchIcon(getStaticSwitchIcon(on));
        }
    }

    private void prepareAnimatableSwitchIcon()
    {
        if (mAnimatableSwitchIcon != null)
        {
            return;
        }

        mAnimatableSwitchIcon = createAnimatableSwitchIcon();
        // Set to the state before mSwitchOn changes, so the following call in setSwitchOn moves it
        // from the old state to the new one.
        mAnimatableSwitchIcon.setStateOn(isSwitchOn(), false);
        mAnimatableSwitchIcon.setOnAnimationListener(new OnAnimationAdapter()
        {
            @Override
            public void onAnimation(float progress)
            {
                // Each animation frame redraws the row.
                invalidate();
            }

            @Override
            public void onAnimationEnd(boolean forward)
            {
                // Cleared first so the setSwitchOn call below takes the static-icon branch.
                mAnimatableSwitchIcon = null;
                setSwitchOn(isSwitchOn(), false);
            }
        });
        setSwitchIcon(mAnimatableSwitchIcon);
    }

    protected abstract AnimatableIcon createAnimatableSwitchIcon();

    protected abstract Path getStaticSwitchIcon(boolean on);

    protected abstract void setSwitchIcon(Path icon);
}
