/*
 * Draws the blocks of the legal screens through one Function3, where id picks one of seven
 * branches. Ids 0 to 2 build full screens from a content padding: the license list, the privacy
 * page and the terms page. Ids 3 to 6 build sections inside a visibility scope: the privacy
 * introduction, acceptance of terms, limitation of liability and a prayer-time accuracy warning.
 * Every branch unpacks its three arguments and asks composer.shouldRender whether to emit. If so,
 * it opens each layout node with startNode, creates or reuses it, sets its measure policy, locals,
 * key hash and modifier, emits the children, and closes the node with endNode. Otherwise it calls
 * skipToGroupEnd. The only state is the two final fields, and invoke reads both at its start.
 */
package unnamed;

import com.project.prayerreminder.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Holds one block of the legal screens. The value of id picks the block, and source is the
 * string each block shows as a heading or passes as a format argument. invoke always returns the
 * same Unit.INSTANCE, so callers get nothing back from it.
 */
public final class LegalScreenContent implements Function3 {
    /**
     * Selects the branch in invoke: 0 to 5 each have a case, and any other value, negative or
     * large, falls to the default warning row.
     */
    public final int id;
    /**
     * Shown directly as the heading of the privacy and terms contact columns, and passed as the
     * format argument to the introduction, acceptance, liability and accuracy descriptions. Ids 0
     * to 2 also hand it to child blocks.
     */
    public final String source;

    /**
     * Stores both values unchecked, and invoke never validates them, so a null source reaches
     * every text call that uses it.
     */
    public LegalScreenContent(int id, String source) {
        this.id = id;
        this.source = source;
    }

    /**
     * Casts its arguments per branch. Ids 0 to 2 need a ContentPadding receiver and ids 3 and up
     * need a VisibilityScope; any other type throws ClassCastException. changedObject must be an
     * Integer, and a null there throws NullPointerException when it is unboxed.
     */
    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object receiver, Object composerObject, Object changedObject) {
        int i;
        int variant = this.id;
        String str = this.source;
        // The single value every branch returns, whether it drew or skipped.
        Unit result = Unit.INSTANCE;
        // Base modifier for the child blocks, which each wrap it in their own sizing or padding.
        EmptyModifier emptyModifier = EmptyModifier.INSTANCE;
        // Each variant composes one block of the legal screens.
        switch (variant) {
            // License screen: a column holding a scrolling license list above a fixed description
            // of further licenses.
            case 0:
                ContentPadding padding = (ContentPadding) receiver;
                UiComposer composer = (UiComposer) composerObject;
                int flags = ((Integer) changedObject).intValue();
                // getClass on a null padding throws NullPointerException here, before anything is
                // emitted.
                padding.getClass();
                // When neither bit 2 nor bit 4 is set, the caller has said nothing about the
                // padding, so the code asks the composer and ORs in 4 if hasChanged is true, else
                // 2.
                if ((flags & 6) == 0) {
                    flags |= composer.hasChanged(padding) ? 4 : 2;
                }
                // 19 is 16, 2 and 1 together, so the comparison is false only for bit 16 and bit 2
                // set with bit 1 clear. For example, flags 0 with an unchanged padding become 2,
                // and 2 & 19 = 2, which passes true. Flags 18 give 18 & 19 = 18, which passes
                // false.
                if (composer.shouldRender(flags & 1, (flags & 19) != 18)) {
                    // Fills the whole size, applies the padding values, then hands the same
                    // padding to consumeInsets.
                    UiModifier screenModifier = InsetHandling.consumeInsets(Paddings.withValues(Sizing.FILL_MAX_SIZE, padding), padding);
                    // Default arrangement with start alignment for the outer column.
                    ColumnPolicy columnPolicy = ColumnLayout.measurePolicy(UiResources.DEFAULT_ARRANGEMENT, NodeDefaults.START, composer, 0);
                    // The key hash is read from the composer before startNode and is written into
                    // the node after it is created or reused.
                    int hashCode = Long.hashCode(composer.compoundKeyHash);
                    LocalsMap locals = composer.currentLocals();
                    UiModifier materialized = ModifierMaterializer.materialize(composer, screenModifier);
                    NodeCompanion.INSTANCE.getClass();
                    // While the composer is inserting, a new node is created; otherwise the
                    // existing one is reused. The four NodeUpdates.set calls below then run in
                    // both cases.
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode();
                    } else {
                        composer.useNode();
                    }
                    // Sets measure policy, locals, key hash and modifier in that order.
                    // finishKeyHash follows the key hash and comes before the modifier.
                    NodeUpdates.set(NodeDefaults.SET_MEASURE_POLICY, composer, columnPolicy);
                    NodeUpdates.set(NodeDefaults.SET_LOCALS, composer, locals);
                    NodeUpdates.set(NodeDefaults.SET_KEY_HASH, composer, hashCode);
                    NodeUpdates.finishKeyHash(composer);
                    NodeUpdates.set(NodeDefaults.SET_MODIFIER, composer, materialized);
                    i = 0;
                    // Only the license list scrolls: verticalScroll and weight 1.0 with fill true
                    // are applied to this child, not to the column. The text below therefore sits
                    // outside the scroll.
                    LicenseList.content(str, Paddings.symmetric(Scrolling.verticalScroll(Sizing.fillMaxWidth(new WeightModifier(1.0f, true), 1.0f), Scrolling.rememberState(composer)), 16.0f, 24.0f), composer, i);
                    String l = LegalTexts.string(R.string.additional_licenses_description, composer);
                    // Colors and typography are read from the composer's current locals on each
                    // draw rather than stored in the instance.
                    TextBlock.render(l, Paddings.symmetric(Sizing.fillMaxWidth(emptyModifier, 1.0f), 32.0f, 24.0f), ((AppColors) composer.consume(ColorLocals.CURRENT)).secondaryText, 0L, 0L, new TextAlignment(3), 0L, 0, false, 0, 0, ((AppTypography) composer.consume(TypographyLocals.CURRENT)).smallStyle, composer, 0, 0, 130040);
                    // Closes the single column opened above; the start and end calls must stay
                    // paired.
                    composer.endNode(true);
                } else {
                    // The block is skipped without emitting nodes, and the same Unit is
                    // still returned.
                    composer.skipToGroupEnd();
                }
                return result;
            // Privacy page: a scrolling column of sections with a centered contact column at the
            // end.
            case 1:
                ContentPadding padding2 = (ContentPadding) receiver;
                UiComposer composer2 = (UiComposer) composerObject;
                int flags2 = ((Integer) changedObject).intValue();
                padding2.getClass();
                if ((flags2 & 6) == 0) {
                    flags2 |= composer2.hasChanged(padding2) ? 4 : 2;
                }
                if (composer2.shouldRender(flags2 & 1, (flags2 & 19) != 18)) {
                    // Unlike id 0, the whole column scrolls. Insets are consumed first, then the
                    // scroll is applied, then Paddings.symmetric with 16 and 24.
                    UiModifier screenModifier2 = Paddings.symmetric(Scrolling.verticalScroll(InsetHandling.consumeInsets(Paddings.withValues(Sizing.FILL_MAX_SIZE, padding2), padding2), Scrolling.rememberState(composer2)), 16.0f, 24.0f);
                    // 32 units of spacing separate the sections, all aligned to the start.
                    ColumnPolicy columnPolicy2 = ColumnLayout.measurePolicy(new SpacedArrangement(32.0f, new SpacingAlignment(2)), NodeDefaults.START, composer2, 0);
                    int hashCode2 = Long.hashCode(composer2.compoundKeyHash);
                    LocalsMap locals2 = composer2.currentLocals();
                    UiModifier materialized2 = ModifierMaterializer.materialize(composer2, screenModifier2);
                    NodeCompanion.INSTANCE.getClass();
                    composer2.startNode();
                    if (composer2.inserting) {
                        composer2.createNode();
                    } else {
                        composer2.useNode();
                    }
                    NodeUpdates.set(NodeDefaults.SET_MEASURE_POLICY, composer2, columnPolicy2);
                    NodeUpdates.set(NodeDefaults.SET_LOCALS, composer2, locals2);
                    NodeUpdates.set(NodeDefaults.SET_KEY_HASH, composer2, hashCode2);
                    NodeUpdates.finishKeyHash(composer2);
                    NodeUpdates.set(NodeDefaults.SET_MODIFIER, composer2, materialized2);
                    int defaultFlags = 0;
                    // Only the intro takes source. The data and usage sections below take just a
                    // full-width modifier.
                    PrivacyIntro.content(str, Sizing.fillMaxWidth(emptyModifier, 1.0f), composer2, 48);
                    LegalTexts.privacyDataSection(Sizing.fillMaxWidth(emptyModifier, 1.0f), composer2, 6);
                    UsageSections.privacyUsage(Sizing.fillMaxWidth(emptyModifier, 1.0f), composer2, 6);
                    // Nested contact column, built with symmetricWithDefaults from 0 and 24.
                    UiModifier contactModifier = Paddings.symmetricWithDefaults(Sizing.fillMaxWidth(emptyModifier, 1.0f), 0.0f, 24.0f, 1);
                    // The contact lines are centered horizontally with 8 units between them.
                    ColumnPolicy contactPolicy = ColumnLayout.measurePolicy(new SpacedArrangement(8.0f, new SpacingAlignment(2)), NodeDefaults.CENTER_HORIZONTALLY, composer2, 48);
                    int hashCode3 = Long.hashCode(composer2.compoundKeyHash);
                    LocalsMap locals3 = composer2.currentLocals();
                    UiModifier materialized3 = ModifierMaterializer.materialize(composer2, contactModifier);
                    composer2.startNode();
                    if (composer2.inserting) {
                        composer2.createNode();
                    } else {
                        composer2.useNode();
                    }
                    NodeUpdates.set(NodeDefaults.SET_MEASURE_POLICY, composer2, contactPolicy);
                    NodeUpdates.set(NodeDefaults.SET_LOCALS, composer2, locals3);
                    // Inner nodes set the key hash through NodeKeys.setKeyHash instead of
                    // NodeUpdates.set followed by finishKeyHash, as the outer node does.
                    NodeKeys.setKeyHash(hashCode3, composer2, NodeDefaults.SET_KEY_HASH, composer2);
                    NodeUpdates.set(NodeDefaults.SET_MODIFIER, composer2, materialized3);
                    // source is the contact heading, drawn in the accent color with the title
                    // style changed to the heading weight.
                    TextBlock.render(str, null, ThemeAccess.colors(composer2).accent, 0L, 0L, new TextAlignment(3), 0L, 0, false, 0, 0, TextAppearance.copy(ThemeAccess.typography(composer2).titleStyle, 0L, 0L, TextWeight.HEADING, null, 0L, 0L, null, 16777211), composer2, defaultFlags, 0, 130042);
                    TextBlock.render(LegalTexts.string(R.string.privacy_contact_description, composer2), null, ThemeAccess.colors(composer2).secondaryText, 0L, 0L, new TextAlignment(3), 0L, 0, false, 0, 0, ThemeAccess.typography(composer2).smallStyle, composer2, defaultFlags, 0, 130042);
                    // The email line uses the small style with emphasis weight, so it stands out
                    // from the description above it.
                    TextBlock.render(LegalTexts.string(R.string.developer_email, composer2), null, ThemeAccess.colors(composer2).secondaryText, 0L, 0L, new TextAlignment(3), 0L, 0, false, 0, 0, TextAppearance.copy(ThemeAccess.typography(composer2).smallStyle, 0L, 0L, TextWeight.EMPHASIS, null, 0L, 0L, null, 16777211), composer2, defaultFlags, 0, 130042);
                    TextBlock.render(LegalTexts.formattedString(R.string.application_copyright, new Object[]{str}, composer2), null, ThemeAccess.colors(composer2).mutedText, 0L, 0L, new TextAlignment(3), 0L, 0, false, 0, 0, ThemeAccess.typography(composer2).smallStyle, composer2, defaultFlags, 0, 130042);
                    // The first endNode closes the contact column and the second closes the page
                    // column. Removing either leaves a node open.
                    composer2.endNode(true);
                    composer2.endNode(true);
                } else {
                    composer2.skipToGroupEnd();
                }
                return result;
            // Terms page, built the same way as the privacy page but with different sections and
            // contact lines.
            case 2:
                ContentPadding padding3 = (ContentPadding) receiver;
                UiComposer composer3 = (UiComposer) composerObject;
                int flags3 = ((Integer) changedObject).intValue();
                padding3.getClass();
                if ((flags3 & 6) == 0) {
                    flags3 |= composer3.hasChanged(padding3) ? 4 : 2;
                }
                if (composer3.shouldRender(flags3 & 1, (flags3 & 19) != 18)) {
                    UiModifier screenModifier3 = Paddings.symmetric(Scrolling.verticalScroll(InsetHandling.consumeInsets(Paddings.withValues(Sizing.FILL_MAX_SIZE, padding3), padding3), Scrolling.rememberState(composer3)), 16.0f, 24.0f);
                    ColumnPolicy columnPolicy3 = ColumnLayout.measurePolicy(new SpacedArrangement(32.0f, new SpacingAlignment(2)), NodeDefaults.START, composer3, 0);
                    int hashCode4 = Long.hashCode(composer3.compoundKeyHash);
                    LocalsMap locals4 = composer3.currentLocals();
                    UiModifier materialized4 = ModifierMaterializer.materialize(composer3, screenModifier3);
                    NodeCompanion.INSTANCE.getClass();
                    composer3.startNode();
                    if (composer3.inserting) {
                        composer3.createNode();
                    } else {
                        composer3.useNode();
                    }
                    NodeUpdates.set(NodeDefaults.SET_MEASURE_POLICY, composer3, columnPolicy3);
                    NodeUpdates.set(NodeDefaults.SET_LOCALS, composer3, locals4);
                    NodeUpdates.set(NodeDefaults.SET_KEY_HASH, composer3, hashCode4);
                    NodeUpdates.finishKeyHash(composer3);
                    NodeUpdates.set(NodeDefaults.SET_MODIFIER, composer3, materialized4);
                    int defaultFlags2 = 0;
                    TermsIntro.content(str, Sizing.fillMaxWidth(emptyModifier, 1.0f), composer3, 48);
                    TermsServiceSection.content(str, Sizing.fillMaxWidth(emptyModifier, 1.0f), composer3, 48);
                    // termsUsage takes no source, like privacyUsage in id 1.
                    UsageSections.termsUsage(Sizing.fillMaxWidth(emptyModifier, 1.0f), composer3, 6);
                    // Variant 2 passes source into the intro, service and app sections. Variant 1
                    // passes it only to its intro.
                    LegalTexts.termsAppSection(str, Sizing.fillMaxWidth(emptyModifier, 1.0f), composer3, 48);
                    UiModifier contactModifier2 = Paddings.symmetricWithDefaults(Sizing.fillMaxWidth(emptyModifier, 1.0f), 0.0f, 24.0f, 1);
                    ColumnPolicy contactPolicy2 = ColumnLayout.measurePolicy(new SpacedArrangement(8.0f, new SpacingAlignment(2)), NodeDefaults.CENTER_HORIZONTALLY, composer3, 48);
                    int hashCode5 = Long.hashCode(composer3.compoundKeyHash);
                    LocalsMap locals5 = composer3.currentLocals();
                    UiModifier materialized5 = ModifierMaterializer.materialize(composer3, contactModifier2);
                    composer3.startNode();
                    if (composer3.inserting) {
                        composer3.createNode();
                    } else {
                        composer3.useNode();
                    }
                    NodeUpdates.set(NodeDefaults.SET_MEASURE_POLICY, composer3, contactPolicy2);
                    NodeUpdates.set(NodeDefaults.SET_LOCALS, composer3, locals5);
                    NodeKeys.setKeyHash(hashCode5, composer3, NodeDefaults.SET_KEY_HASH, composer3);
                    NodeUpdates.set(NodeDefaults.SET_MODIFIER, composer3, materialized5);
                    // source again heads the contact column in accent with heading weight.
                    TextBlock.render(str, null, ThemeAccess.colors(composer3).accent, 0L, 0L, new TextAlignment(3), 0L, 0, false, 0, 0, TextAppearance.copy(ThemeAccess.typography(composer3).titleStyle, 0L, 0L, TextWeight.HEADING, null, 0L, 0L, null, 16777211), composer3, defaultFlags2, 0, 130042);
                    TextBlock.render(LegalTexts.string(R.string.developer_email, composer3), null, ThemeAccess.colors(composer3).secondaryText, 0L, 0L, new TextAlignment(3), 0L, 0, false, 0, 0, ThemeAccess.typography(composer3).smallStyle, composer3, defaultFlags2, 0, 130042);
                    // The phone line appears only here, and the terms contact column has no
                    // description line.
                    TextBlock.render(LegalTexts.string(R.string.developer_phone, composer3), null, ThemeAccess.colors(composer3).secondaryText, 0L, 0L, new TextAlignment(3), 0L, 0, false, 0, 0, ThemeAccess.typography(composer3).smallStyle, composer3, defaultFlags2, 0, 130042);
                    // Unlike the privacy block, this footer string takes no format argument and
                    // does not show source.
                    TextBlock.render(LegalTexts.string(R.string.terms_footer_copyright, composer3), null, ThemeAccess.colors(composer3).mutedText, 0L, 0L, new TextAlignment(3), 0L, 0, false, 0, 0, ThemeAccess.typography(composer3).smallStyle, composer3, defaultFlags2, 0, 130042);
                    // Closes the contact column, then the outer terms column.
                    composer3.endNode(true);
                    composer3.endNode(true);
                } else {
                    composer3.skipToGroupEnd();
                }
                return result;
            // Privacy introduction section: a single padded text and no layout node of its own.
            case 3:
                VisibilityScope scope = (VisibilityScope) receiver;
                UiComposer composer4 = (UiComposer) composerObject;
                int flags4 = ((Integer) changedObject).intValue();
                // As in the padding branches, a null scope fails here with NullPointerException.
                scope.getClass();
                // Sections never ask whether the scope has changed. The mask is 17, which is 16
                // and 1, so the comparison is false only for bit 16 set with bit 1 clear: flags 16
                // pass false, while flags 17 or 0 pass true.
                if (composer4.shouldRender(flags4 & 1, (flags4 & 17) != 16)) {
                    // The introduction fills in source as its format argument and is padded by 24
                    // on every side.
                    TextBlock.render(LegalTexts.formattedString(R.string.privacy_introduction, new Object[]{str}, composer4), Paddings.all(emptyModifier, 24.0f), ((AppColors) composer4.consume(ColorLocals.CURRENT)).bodyText, 0L, 0L, null, 0L, 0, false, 0, 0, ((AppTypography) composer4.consume(TypographyLocals.CURRENT)).introStyle, composer4, 0, 0, 131064);
                } else {
                    composer4.skipToGroupEnd();
                }
                return result;
            // Acceptance section: a row with a success icon and a text column beside it.
            case 4:
                VisibilityScope scope2 = (VisibilityScope) receiver;
                UiComposer composer5 = (UiComposer) composerObject;
                int flags5 = ((Integer) changedObject).intValue();
                scope2.getClass();
                if (composer5.shouldRender(flags5 & 1, (flags5 & 17) != 16)) {
                    UiModifier rowModifier = Paddings.all(emptyModifier, 24.0f);
                    // The row puts 16 units between its children and centers them vertically.
                    RowPolicy rowPolicy = RowLayout.measurePolicy(new SpacedArrangement(16.0f, new SpacingAlignment(2)), NodeDefaults.CENTER_VERTICALLY, composer5, 48);
                    int hashCode6 = Long.hashCode(composer5.compoundKeyHash);
                    LocalsMap locals6 = composer5.currentLocals();
                    UiModifier materialized6 = ModifierMaterializer.materialize(composer5, rowModifier);
                    NodeCompanion.INSTANCE.getClass();
                    composer5.startNode();
                    if (composer5.inserting) {
                        composer5.createNode();
                    } else {
                        composer5.useNode();
                    }
                    NodeUpdates.set(NodeDefaults.SET_MEASURE_POLICY, composer5, rowPolicy);
                    NodeUpdates.set(NodeDefaults.SET_LOCALS, composer5, locals6);
                    NodeUpdates.set(NodeDefaults.SET_KEY_HASH, composer5, hashCode6);
                    NodeUpdates.finishKeyHash(composer5);
                    NodeUpdates.set(NodeDefaults.SET_MODIFIER, composer5, materialized6);
                    // The icon is emitted first, so it comes before the text column in the row's
                    // child order. It is 24 units square and tinted in accent.
                    IconView.render(UiResources.painter(R.drawable.ic_success, 0, composer5), null, Sizing.size(emptyModifier, 24.0f), ((AppColors) composer5.consume(ColorLocals.CURRENT)).accent, composer5, 440, 0);
                    // Weight 1.0 with fill true is the only modifier on the text column.
                    WeightModifier weightModifier = new WeightModifier(1.0f, true);
                    ColumnPolicy textPolicy = ColumnLayout.measurePolicy(new SpacedArrangement(8.0f, new SpacingAlignment(2)), NodeDefaults.START, composer5, 0);
                    int hashCode7 = Long.hashCode(composer5.compoundKeyHash);
                    LocalsMap locals7 = composer5.currentLocals();
                    UiModifier materialized7 = ModifierMaterializer.materialize(composer5, weightModifier);
                    composer5.startNode();
                    if (composer5.inserting) {
                        composer5.createNode();
                    } else {
                        composer5.useNode();
                    }
                    NodeUpdates.set(NodeDefaults.SET_MEASURE_POLICY, composer5, textPolicy);
                    NodeUpdates.set(NodeDefaults.SET_LOCALS, composer5, locals7);
                    NodeKeys.setKeyHash(hashCode7, composer5, NodeDefaults.SET_KEY_HASH, composer5);
                    NodeUpdates.set(NodeDefaults.SET_MODIFIER, composer5, materialized7);
                    TextBlock.render(LegalTexts.string(R.string.acceptance_of_terms, composer5), null, ((AppColors) composer5.consume(ColorLocals.CURRENT)).accent, 0L, 0L, null, 0L, 0, false, 0, 0, ((AppTypography) composer5.consume(TypographyLocals.CURRENT)).titleStyle, composer5, 0, 0, 131066);
                    // The description is formatted with source and uses body style in the
                    // secondary color.
                    TextBlock.render(LegalTexts.formattedString(R.string.acceptance_of_terms_description, new Object[]{str}, composer5), null, ((AppColors) composer5.consume(ColorLocals.CURRENT)).secondaryText, 0L, 0L, null, 0L, 0, false, 0, 0, ((AppTypography) composer5.consume(TypographyLocals.CURRENT)).bodyStyle, composer5, 0, 0, 131066);
                    // Closes the text column, then the row.
                    composer5.endNode(true);
                    composer5.endNode(true);
                } else {
                    composer5.skipToGroupEnd();
                }
                return result;
            // Liability section: one column of title and description, set apart by the alert
            // colors.
            case 5:
                VisibilityScope scope3 = (VisibilityScope) receiver;
                UiComposer composer6 = (UiComposer) composerObject;
                int flags6 = ((Integer) changedObject).intValue();
                scope3.getClass();
                if (composer6.shouldRender(flags6 & 1, (flags6 & 17) != 16)) {
                    // Padded by 24 on every side, without the full-width sizing the warning row
                    // uses.
                    UiModifier sectionModifier = Paddings.all(emptyModifier, 24.0f);
                    ColumnPolicy columnPolicy6 = ColumnLayout.measurePolicy(new SpacedArrangement(8.0f, new SpacingAlignment(2)), NodeDefaults.START, composer6, 0);
                    int hashCode8 = Long.hashCode(composer6.compoundKeyHash);
                    LocalsMap locals8 = composer6.currentLocals();
                    UiModifier materialized8 = ModifierMaterializer.materialize(composer6, sectionModifier);
                    NodeCompanion.INSTANCE.getClass();
                    composer6.startNode();
                    if (composer6.inserting) {
                        composer6.createNode();
                    } else {
                        composer6.useNode();
                    }
                    NodeUpdates.set(NodeDefaults.SET_MEASURE_POLICY, composer6, columnPolicy6);
                    NodeUpdates.set(NodeDefaults.SET_LOCALS, composer6, locals8);
                    NodeUpdates.set(NodeDefaults.SET_KEY_HASH, composer6, hashCode8);
                    NodeUpdates.finishKeyHash(composer6);
                    NodeUpdates.set(NodeDefaults.SET_MODIFIER, composer6, materialized8);
                    TextBlock.render(LegalTexts.string(R.string.limitation_of_liability, composer6), null, ((AppColors) composer6.consume(ColorLocals.CURRENT)).alertTitle, 0L, 0L, null, 0L, 0, false, 0, 0, ((AppTypography) composer6.consume(TypographyLocals.CURRENT)).titleStyle, composer6, 0, 0, 131066);
                    // The description takes source as its format argument and is drawn in the
                    // alert body color.
                    TextBlock.render(LegalTexts.formattedString(R.string.limitation_of_liability_description, new Object[]{str}, composer6), null, ((AppColors) composer6.consume(ColorLocals.CURRENT)).alertBody, 0L, 0L, null, 0L, 0, false, 0, 0, ((AppTypography) composer6.consume(TypographyLocals.CURRENT)).bodyStyle, composer6, 0, 0, 131066);
                    // Only one node was opened in this branch, so one endNode closes it.
                    composer6.endNode(true);
                } else {
                    composer6.skipToGroupEnd();
                }
                return result;
            // Reached for id 6 and any id outside 0 to 5: a full-width warning row with the text
            // first and the icon after it.
            default:
                VisibilityScope scope4 = (VisibilityScope) receiver;
                UiComposer composer7 = (UiComposer) composerObject;
                int flags7 = ((Integer) changedObject).intValue();
                scope4.getClass();
                if (composer7.shouldRender(flags7 & 1, (flags7 & 17) != 16)) {
                    // Fills the width before the 24 padding is added, unlike the acceptance row,
                    // which is only padded.
                    UiModifier rowModifier2 = Paddings.all(Sizing.fillMaxWidth(emptyModifier, 1.0f), 24.0f);
                    RowPolicy rowPolicy2 = RowLayout.measurePolicy(new SpacedArrangement(16.0f, new SpacingAlignment(2)), NodeDefaults.CENTER_VERTICALLY, composer7, 48);
                    int hashCode9 = Long.hashCode(composer7.compoundKeyHash);
                    LocalsMap locals9 = composer7.currentLocals();
                    UiModifier materialized9 = ModifierMaterializer.materialize(composer7, rowModifier2);
                    NodeCompanion.INSTANCE.getClass();
                    composer7.startNode();
                    if (composer7.inserting) {
                        composer7.createNode();
                    } else {
                        composer7.useNode();
                    }
                    NodeUpdates.set(NodeDefaults.SET_MEASURE_POLICY, composer7, rowPolicy2);
                    NodeUpdates.set(NodeDefaults.SET_LOCALS, composer7, locals9);
                    NodeUpdates.set(NodeDefaults.SET_KEY_HASH, composer7, hashCode9);
                    NodeUpdates.finishKeyHash(composer7);
                    NodeUpdates.set(NodeDefaults.SET_MODIFIER, composer7, materialized9);
                    WeightModifier weightModifier2 = new WeightModifier(1.0f, true);
                    ColumnPolicy textPolicy2 = ColumnLayout.measurePolicy(new SpacedArrangement(8.0f, new SpacingAlignment(2)), NodeDefaults.START, composer7, 0);
                    int hashCode10 = Long.hashCode(composer7.compoundKeyHash);
                    LocalsMap locals10 = composer7.currentLocals();
                    UiModifier materialized10 = ModifierMaterializer.materialize(composer7, weightModifier2);
                    composer7.startNode();
                    if (composer7.inserting) {
                        composer7.createNode();
                    } else {
                        composer7.useNode();
                    }
                    NodeUpdates.set(NodeDefaults.SET_MEASURE_POLICY, composer7, textPolicy2);
                    NodeUpdates.set(NodeDefaults.SET_LOCALS, composer7, locals10);
                    NodeKeys.setKeyHash(hashCode10, composer7, NodeDefaults.SET_KEY_HASH, composer7);
                    NodeUpdates.set(NodeDefaults.SET_MODIFIER, composer7, materialized10);
                    // Title and description share warningContent, which the icon uses as well.
                    TextBlock.render(LegalTexts.string(R.string.prayer_time_accuracy, composer7), null, ((AppColors) composer7.consume(ColorLocals.CURRENT)).warningContent, 0L, 0L, null, 0L, 0, false, 0, 0, ((AppTypography) composer7.consume(TypographyLocals.CURRENT)).titleStyle, composer7, 0, 0, 131066);
                    TextBlock.render(LegalTexts.formattedString(R.string.prayer_time_accuracy_description, new Object[]{str}, composer7), null, ((AppColors) composer7.consume(ColorLocals.CURRENT)).warningContent, 0L, 0L, null, 0L, 0, false, 0, 0, ((AppTypography) composer7.consume(TypographyLocals.CURRENT)).bodyStyle, composer7, 0, 0, 131066);
                    // Closes only the text column, so the icon below is emitted into the row after
                    // the text.
                    composer7.endNode(true);
                    // A 28-unit warning icon, larger than the 24-unit success icon.
                    IconView.render(UiResources.painter(R.drawable.ic_warning, 0, composer7), null, Sizing.size(emptyModifier, 28.0f), ((AppColors) composer7.consume(ColorLocals.CURRENT)).warningContent, composer7, 440, 0);
                    // Closes the row opened at the start of this branch.
                    composer7.endNode(true);
                } else {
                    composer7.skipToGroupEnd();
                }
                return result;
        }
    }
}
