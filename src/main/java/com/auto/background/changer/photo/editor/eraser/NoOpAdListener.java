/*
 * Implements e_2 with an a(int) method that ignores its argument.
 */
package com.auto.background.changer.photo.editor.eraser;

import b.c.a.e_2;

class NoOpAdListener implements e_2 {
    NoOpAdListener(autobg_TextActivity autobgTextActivity) {
    }

    @Override
    public void a(int i) {
    }
}
