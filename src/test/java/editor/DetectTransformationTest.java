package editor;

import static editor.Fixtures.term;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.strategoxt.lang.Context;

public class DetectTransformationTest
{
  /**
   * Differs from Fixtures.SHOP in three ways: Person has fullName and age instead of name and
   * orders, Order is gone and Product is new, while Customer and cart are as before.
   */
  static final String SHOP2 = "Application('shop', [Section('data', ["
    + "EntityNoSuper('Person', [Property('fullName', Simple(), SimpleSort('String'), []), Property('age', Simple(), SimpleSort('Int'), [])], []),"
    + "Entity('Customer', 'Person', [Property('email', Simple(), SimpleSort('Email'), [])], []),"
    + "EntityNoSuper('Product', [Property('price', Simple(), SimpleSort('Float'), [])], []),"
    + "SessionEntity('cart', [Property('total', Simple(), SimpleSort('Int'), [])], [])])])";

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private final Context context = new Context();

  @Test
  public void builderPrintsTheTransformationFromTheStoredDatamodel() throws Exception
  {
    Path dir = folder.getRoot().toPath();
    Files.createDirectories(dir.resolve(".datamodel"));
    // The stored datamodel must be real ATerm text, so the ' of the fixture become " before it is
    // written; it is the old model that SHOP2 is compared against.
    Files.writeString(dir.resolve(".datamodel/datamodel.aterm"), Fixtures.SHOP_M3.replace('\'', '"'));
    assertEquals(0, Fixtures.host(dir, "editor-detect-transformation", SHOP2));
    // Customer yields no step because its Email property desugars to the String already stored,
    // and cart yields none because it is unchanged; the removed Order is printed with its stored
    // features, and a Many feature is written with a trailing *.
    assertEquals("transformation\n"
      + "  update type Person {\n"
      + "    remove orders: Order*\n"
      + "    rename name to fullName\n"
      + "    add age: Int\n"
      + "  }\n"
      + "  remove type Order {\n"
      + "    total: Float\n"
      + "    paid: Bool\n"
      + "  }\n"
      + "  add type Product {\n"
      + "    price: Float\n"
      + "  }\n", Files.readString(dir.resolve("shop.mmt")));
  }

  @Test
  public void builderTurnsTheBackslashesOfAProjectDirIntoSlashes() throws Exception
  {
    Path dir = folder.getRoot().toPath();
    Files.createDirectories(dir.resolve(".datamodel"));
    // Files.writeString does not create missing parents, so the output directory has to exist
    // before the builder writes into it.
    Files.createDirectories(dir.resolve("models/shop"));
    Files.writeString(dir.resolve(".datamodel/datamodel.aterm"), Fixtures.SHOP_M3.replace('\'', '"'));
    // The Java literal is models\shop, so the builder must swap the backslash for a slash both in
    // the file it writes and in the name it prints.
    assertEquals(0, Fixtures.host(dir, "editor-detect-transformation", SHOP2, "models\\shop"));
    assertEquals("models/shop/shop.mmt", Fixtures.output.trim());
  }

  @Test
  public void builderWithoutAStoredDatamodelSaysSoAndFails() throws Exception
  {
    // Without a .datamodel directory the builder fails, and the host turns that null result into
    // exit code 1.
    assertEquals(1, Fixtures.host(folder.getRoot().toPath(), "editor-detect-transformation", SHOP2));
    assertTrue(Fixtures.output.contains("There is no stored datamodel in .datamodel/datamodel.aterm"));
  }

  @Test
  public void deriveChoosesARenameOnlyWhereItWeighsLessThanARemovalPlusAnAddition()
  {
    // Renaming Cart to Basket with the same features costs Weight(1), while the alternative costs
    // 2 + 2 = 4, so the rename alone is expected.
    String cart = "[Type(Name('Cart'), [Feature(Name('total'), Name('Int'), One())])]";
    assertEquals(term("[RenameType(Name('Cart'), Name('Basket')){Weight(1)}]"),
      derive$Transformation_0_0.instance.invoke(context, term("(" + cart + ", " + cart.replace("Cart", "Basket") + ")")));
    // Here the features differ as well, so the result is a removal and an addition, each annotated
    // with Weight(2).
    assertEquals(term("[RemoveType(Name('Cart')){Weight(2)}, AddType(Type(Name('Order'), [Feature(Name('date'), Name('String'), One())])){Weight(2)}]"),
      derive$Transformation_0_0.instance.invoke(context, term("(" + cart + ", [Type(Name('Order'), [Feature(Name('date'), Name('String'), One())])])")));
  }

  @Test
  public void weightComesFromTheAnnotationOrElseIsComputedFromTheStep()
  {
    // A Weight annotation is taken as it stands; without one, get$Weight$From$Anno fails and
    // weight computes the cost from the step itself.
    assertEquals(term("7"), weight_0_0.instance.invoke(context, term("RemoveType(Name('A')){Weight(7)}")));
    assertNull(get$Weight$From$Anno_0_0.instance.invoke(context, term("RemoveType(Name('A'))")));
    assertEquals(term("2"), weight_0_0.instance.invoke(context, term("RemoveType(Name('A'))")));
    // An AddType with two features weighs 3, one more than the Weight(2) that an AddType with a
    // single feature gets in the derive test.
    assertEquals(term("3"), weight_0_0.instance.invoke(context, term("AddType(Type(Name('A'), [Feature(Name('x'), Name('Int'), One()), Feature(Name('y'), Name('Int'), One())]))")));
    // Only the Weight annotation is dropped; any other annotation stays on the step.
    assertEquals(term("[RemoveType(Name('A')){Other()}]"), remove$Weight$Annos_0_0.instance.invoke(context, term("[RemoveType(Name('A')){Weight(2), Other()}]")));
  }

  @Test
  public void sugarPutsTheOldDefinitionsIntoRemovalsAndGroupsTheFeatureStepsOfEachType()
  {
    IStrategoTerm old = term("[Type(Name('A'), [Feature(Name('x'), Name('Int'), One())]), Type(Name('B'), [])]");
    // Core steps name types and features only; the feature steps refer to A by its new name C.
    IStrategoTerm core = term("TransformationList([RenameType(Name('A'), Name('C')), RemoveFeature(Name('C'), Name('x')), RemoveType(Name('B')),"
      + "AddFeature(Name('C'), Feature(Name('y'), Name('Int'), One()))])");
    // The removal of x is resolved against A in the old model even though it is addressed through
    // C, and the two feature steps of C are grouped into one UpdateType placed after the rename.
    assertEquals(term("TransformationList([RenameType(Name('A'), Name('C')), UpdateType(Name('C'), [RemoveFeature(Feature(Name('x'), Name('Int'), One())),"
      + "AddFeature(Feature(Name('y'), Name('Int'), One()))]), RemoveType(Type(Name('B'), []))])"),
      sugar_mmt_0_0.instance.invoke(context, sugar_mmt_m3_0_1.instance.invoke(context, core, old)));
    // Type D is not in the old model, so there is no definition to put into the removal and
    // sugar_mmt_m3 fails.
    assertNull(sugar_mmt_m3_0_1.instance.invoke(context, term("TransformationList([RemoveType(Name('D'))])"), old));
  }
}
