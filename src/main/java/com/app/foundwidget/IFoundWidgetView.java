/*
 * Host-side navigation targets that FoundWidget forwards most of its menu actions to, alongside
 * the IView network callbacks.
 */
package com.app.foundwidget;

import com.app.ui.IView;

public interface IFoundWidgetView extends IView {
    void toShake();

    void toBottle();

    @Override
    void netUnable();

    void toOnline();

    void toLAWD();

    void toMyGift();

    void toCharm();

    void toWealth();

    void toRedMan();
}
