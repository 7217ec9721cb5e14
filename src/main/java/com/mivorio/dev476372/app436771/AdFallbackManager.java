/*
 * Keeps one static, lazily created instance per banner adapter class, shared by every
 * AdFallbackManager and every activity. Activity start, resume and stop callbacks are forwarded to
 * whichever of those instances are set. As the AdFallbackListener, showNextFallback advances a
 * shared fallback index and picks a network for it. It then links that network to this manager,
 * marks it active, swaps the container for the network's layout slot and shows the network there.
 * resetFallbackIndex rewinds the index to 0.
 */
package com.mivorio.dev476372.app436771;

import android.app.Activity;
import android.view.View;

public final class AdFallbackManager implements AdFallbackListener {
    /**
     * Each network field starts null. The lifecycle forwarders skip null fields, so only instances
     * created so far receive callbacks.
     */
    private static NetworkFAdapter networkF;
    private static NoAdsBannerThree networkG;
    private static NoAdsBannerFour networkH;
    private static NullNetworkA networkI;
    private static NoAdsBannerOne networkJ;
    /**
     * This is the only network field that showNextFallback assigns. It is created on first
     * selection and reused after that.
     */
    private static NoAdsBannerTwo leadBoltNetwork;
    private static NoOpInterstitialHelper networkL;
    private static NullNetworkD networkM;
    private static NetworkNAdapter networkN;
    private static NullNetworkE networkO;
    private static NetworkPAdapter networkP;
    private static NullNetworkC networkQ;
    private static NullNetworkB networkR;
    private static NetworkSAdapter networkS;
    /**
     * Static, so all instances share it. It grows by one on each showNextFallback call with a
     * non-null container and goes back to 0 through resetFallbackIndex.
     */
    private static int currentFallbackIndex;
    /**
     * Compile-time false. It gates the branch in showNextFallback that selects a network, and it
     * feeds maxFallbackIndex.
     */
    private static final boolean debugEnabled = false;
    private static final boolean testMode = false;
    private static int slotC = -1;
    private static int slotD = -1;
    private static int slotE = -1;
    private static int slotF = -1;
    private static int slotG = -1;
    private static int slotH = 0;
    private static int slotI = -1;
    private static int slotJ = -1;
    private static int slotK = -1;
    private static int slotL = -1;
    private static int slotM = -1;
    private static int slotN = -1;
    private static int slotO = -1;
    private static int slotP = -1;
    private static int slotQ = -1;
    private static int slotR = -1;
    private static int slotS = -1;
    private static int slotT = -1;
    private static int slotU = -1;
    private static int slotV = -1;
    private static int slotW = -1;
    private static int slotX = -1;
    private static int slotY = -1;
    private static int slotZ = -1;
    private static int slotAA = -1;
    private static int slotAB = -1;
    private static int slotAC = -1;
    private static int slotAD = -1;
    private static boolean alwaysOn = false;
    /**
     * Upper bound of the fallback scan: max(debugEnabled ? 1 : 0, 9) is 9 whether debugEnabled is
     * true or false.
     */
    private static final int maxFallbackIndex = Math.max(debugEnabled ? 1 : 0, 9);

    @Override
    public final void resetFallbackIndex() {
        // Rewinding to 0 means the next showNextFallback scan starts again from 1.
        currentFallbackIndex = 0;
    }

    @Override
    public final void showNextFallback(Activity activity, View containerView) {
        // A null container leaves the index unchanged and shows nothing.
        if (containerView != null) {
            int i;
            AdBannerBase network;
            // The index is advanced before the scan starts, so the first call after a reset scans
            // from 1.
            currentFallbackIndex++;
            i = currentFallbackIndex;
            // Scans upward from the new index until it passes maxFallbackIndex. A network is taken
            // only when debugEnabled is true and i equals -1. With debugEnabled false and the
            // index at 0, i starts at 1 and steps through 2 to 10. The loop exits at 10 with
            // network null, so nothing is placed.
            while (true) {
                if (i > maxFallbackIndex) {
                    network = null;
                    break;
                }
                if (!debugEnabled || i != -1) {
                    i++;
                    continue;
                }
                // Created on the first selection and kept in the static field, so later selections
                // reuse the same instance.
                if (leadBoltNetwork == null) {
                    leadBoltNetwork = new NoAdsBannerTwo();
                }
                network = leadBoltNetwork;
                break;
            }
            // The manager link and the active flag are set before showInto, so both are already in
            // place while the network shows.
            if (network != null) {
                network.fallbackManager = this;
                network.active = true;
            }
            if (network != null) {
                // The container is swapped for the layout of the network's slot id. If the swap
                // yields no view, the network stays marked active but showInto is not called.
                View slot = ViewSwapper.replaceViewWithLayout(containerView, network.getSlotId());
                if (slot != null) {
                    network.showInto(activity, slot);
                }
            }
        }
    }

    /**
     * Calls each non-null network in field order, networkF first and networkS last. onActivityStop
     * and onActivityResume use the same order.
     */
    static void onActivityStart(Activity activity) {
        if (networkF != null) {
            networkF.onActivityStart(activity);
        }
        if (networkG != null) {
            networkG.onActivityStart(activity);
        }
        if (networkH != null) {
            networkH.onActivityStart(activity);
        }
        if (networkI != null) {
            networkI.onActivityStart(activity);
        }
        if (networkJ != null) {
            networkJ.onActivityStart(activity);
        }
        if (leadBoltNetwork != null) {
            leadBoltNetwork.onActivityStart(activity);
        }
        if (networkL != null) {
            networkL.onActivityStart(activity);
        }
        if (networkM != null) {
            networkM.onActivityStart(activity);
        }
        if (networkN != null) {
            networkN.onActivityStart(activity);
        }
        if (networkO != null) {
            networkO.onActivityStart(activity);
        }
        if (networkP != null) {
            networkP.onActivityStart(activity);
        }
        if (networkQ != null) {
            networkQ.onActivityStart(activity);
        }
        if (networkR != null) {
            networkR.onActivityStart(activity);
        }
        if (networkS != null) {
            networkS.onActivityStart(activity);
        }
    }

    static void checkNetworks() {
        if (networkF != null) {
            NetworkFAdapter networkFAdapter = networkF;
        }
        if (networkG != null) {
            NoAdsBannerThree noAdsBannerThree = networkG;
        }
        if (networkH != null) {
            NoAdsBannerFour noAdsBannerFour = networkH;
        }
        if (networkI != null) {
            NullNetworkA nullNetworkA = networkI;
        }
        if (networkJ != null) {
            NoAdsBannerOne noAdsBannerOne = networkJ;
        }
        if (leadBoltNetwork != null) {
            NoAdsBannerTwo noAdsBannerTwo = leadBoltNetwork;
        }
        if (networkL != null) {
            NoOpInterstitialHelper noOpInterstitialHelper = networkL;
        }
        if (networkM != null) {
            NullNetworkD nullNetworkD = networkM;
        }
        if (networkN != null) {
            NetworkNAdapter networkNAdapter = networkN;
        }
        if (networkO != null) {
            NullNetworkE nullNetworkE = networkO;
        }
        if (networkP != null) {
            NetworkPAdapter networkPAdapter = networkP;
        }
        if (networkQ != null) {
            NullNetworkC nullNetworkC = networkQ;
        }
        if (networkR != null) {
            NullNetworkB nullNetworkB = networkR;
        }
        if (networkS != null) {
            NetworkSAdapter networkSAdapter = networkS;
        }
    }

    /**
     * Uses the same null checks and order as onActivityStart. A network that has not been created
     * is skipped, not created here.
     */
    static void onActivityStop(Activity activity) {
        if (networkF != null) {
            networkF.onActivityStop(activity);
        }
        if (networkG != null) {
            networkG.onActivityStop(activity);
        }
        if (networkH != null) {
            networkH.onActivityStop(activity);
        }
        if (networkI != null) {
            networkI.onActivityStop(activity);
        }
        if (networkJ != null) {
            networkJ.onActivityStop(activity);
        }
        if (leadBoltNetwork != null) {
            leadBoltNetwork.onActivityStop(activity);
        }
        if (networkL != null) {
            networkL.onActivityStop(activity);
        }
        if (networkM != null) {
            networkM.onActivityStop(activity);
        }
        if (networkN != null) {
            networkN.onActivityStop(activity);
        }
        if (networkO != null) {
            networkO.onActivityStop(activity);
        }
        if (networkP != null) {
            networkP.onActivityStop(activity);
        }
        if (networkQ != null) {
            networkQ.onActivityStop(activity);
        }
        if (networkR != null) {
            networkR.onActivityStop(activity);
        }
        if (networkS != null) {
            networkS.onActivityStop(activity);
        }
    }

    static void releaseNetworks() {
        if (networkF != null) {
            NetworkFAdapter networkFAdapter = networkF;
        }
        if (networkG != null) {
            NoAdsBannerThree noAdsBannerThree = networkG;
        }
        if (networkH != null) {
            NoAdsBannerFour noAdsBannerFour = networkH;
        }
        if (networkI != null) {
            NullNetworkA nullNetworkA = networkI;
        }
        if (networkJ != null) {
            NoAdsBannerOne noAdsBannerOne = networkJ;
        }
        if (leadBoltNetwork != null) {
            NoAdsBannerTwo noAdsBannerTwo = leadBoltNetwork;
        }
        if (networkL != null) {
            NoOpInterstitialHelper noOpInterstitialHelper = networkL;
        }
        if (networkM != null) {
            NullNetworkD nullNetworkD = networkM;
        }
        if (networkN != null) {
            NetworkNAdapter networkNAdapter = networkN;
        }
        if (networkO != null) {
            NullNetworkE nullNetworkE = networkO;
        }
        if (networkP != null) {
            NetworkPAdapter networkPAdapter = networkP;
        }
        if (networkQ != null) {
            NullNetworkC nullNetworkC = networkQ;
        }
        if (networkR != null) {
            NullNetworkB nullNetworkB = networkR;
        }
        if (networkS != null) {
            NetworkSAdapter networkSAdapter = networkS;
        }
    }

    /**
     * Resumes only the networks already created, in the same order as the start and stop
     * forwarders.
     */
    static void onActivityResume(Activity activity) {
        if (networkF != null) {
            networkF.onActivityResume(activity);
        }
        if (networkG != null) {
            networkG.onActivityResume(activity);
        }
        if (networkH != null) {
            networkH.onActivityResume(activity);
        }
        if (networkI != null) {
            networkI.onActivityResume(activity);
        }
        if (networkJ != null) {
            networkJ.onActivityResume(activity);
        }
        if (leadBoltNetwork != null) {
            leadBoltNetwork.onActivityResume(activity);
        }
        if (networkL != null) {
            networkL.onActivityResume(activity);
        }
        if (networkM != null) {
            networkM.onActivityResume(activity);
        }
        if (networkN != null) {
            networkN.onActivityResume(activity);
        }
        if (networkO != null) {
            networkO.onActivityResume(activity);
        }
        if (networkP != null) {
            networkP.onActivityResume(activity);
        }
        if (networkQ != null) {
            networkQ.onActivityResume(activity);
        }
        if (networkR != null) {
            networkR.onActivityResume(activity);
        }
        if (networkS != null) {
            networkS.onActivityResume(activity);
        }
    }

    static void initialize() {
    }
}
