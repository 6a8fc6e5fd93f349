package app.adcolony.bridge;

import c.a.a.g;
import c.c.b.b.a.y.j;

import com.jirbo.adcolony.AdColonyAdapter;

public class AdColonyHolder extends g {
    public j mediationRequest;
    public AdColonyAdapter adapter;

    public AdColonyHolder(AdColonyAdapter adapter, j mediationRequest) {
        this.mediationRequest = mediationRequest;
        this.adapter = adapter;
    }
}
