package com.dl.snycrj.tg.resources;

public final class R {

    private R() {
    }
}
