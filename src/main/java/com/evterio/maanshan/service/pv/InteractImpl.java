package com.evterio.maanshan.service.pv;

import com.evterio.base.service.interact.IInteract;

public class InteractImpl implements IInteract {
}
