/*
 * Parses the model classes with plain Gson and checks two rules. AdPlacement equality depends on
 * id alone, ignoring placementId, network and state. AdConfig reports an empty cross-promotion
 * package unless an image is set.
 */
package com.tv.control.universal.remote.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.google.gson.Gson;

import org.junit.Test;

public class ModelTest {

    private final Gson gson = new Gson();

    @Test
    public void placementsAreEqualByIdAlone() {
        AdPlacement placement = gson.fromJson(
                "{\"id\": 1, \"placementId\": \"a\", \"networkType\": \"ADMOB\"}", AdPlacement.class);
        AdPlacement sameId = gson.fromJson(
                "{\"id\": 1, \"placementId\": \"b\", \"networkType\": \"FACEBOOK\"}", AdPlacement.class);
        sameId.setState(AdState.LOADED);

        assertEquals(placement, sameId);
        // JSON with only an id leaves the other fields unset; a different id alone is enough to
        // make the placements unequal.
        assertNotEquals(placement, gson.fromJson("{\"id\": 2}", AdPlacement.class));
    }

    @Test
    public void crossPromotionPackageIsEmptyWithoutAnImage() {
        String promotion = "\"crossPromotionPackage\": \"com.example.promo\"";

        assertEquals("", gson.fromJson("{" + promotion + "}", AdConfig.class)
                .getCrossPromotionPackage());
        assertEquals("com.example.promo", gson.fromJson(
                "{\"crossPromotionImage\": \"cross.png\", " + promotion + "}", AdConfig.class)
                .getCrossPromotionPackage());
    }
}
