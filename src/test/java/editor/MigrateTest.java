package editor;

import static editor.Fixtures.term;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.Statement;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.strategoxt.lang.Context;

public class MigrateTest
{
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private final Context context = new Context();

  /** The application directory of the first version: its schema and rows in the test database, and its model stored. */
  private Connection deployFirstVersion(Path dir) throws Exception
  {
    // The migrate builder takes its connection settings from application.ini.
    Files.writeString(dir.resolve("application.ini"), "dbserver=localhost\ndbname=editortest\ndbuser=editor\ndbpassword=editor\n");
    assertEquals(0, Fixtures.host(dir, "editor-wdl2schema", Fixtures.SHOP));
    assertEquals(0, Fixtures.host(dir, "editor-wdldm2m3", Fixtures.SHOP));
    Files.createDirectories(dir.resolve(".datamodel"));
    // The generated model becomes the stored datamodel that later transformations are checked
    // against.
    Files.copy(dir.resolve("shop.m3"), dir.resolve(".datamodel/datamodel.aterm"));
    Connection connection = Fixtures.database();
    try(Statement statement = connection.createStatement())
    {
      // The schema builder writes one CREATE TABLE statement per line, so splitting on newlines
      // gives statements that can be run one at a time.
      for(String create : Files.readString(dir.resolve("shop.sql")).split("\n"))
        statement.execute(create);
      // Customer rows live in the Person table and are told apart by DTYPE; Ann is a plain Person
      // and has no email.
      statement.execute("INSERT INTO Person VALUES (1, 'Person', 'Ann', NULL), (2, 'Customer', 'Bob', 'bob@example.org')");
      statement.execute("INSERT INTO `Order` VALUES (1, 'Order', 9.5, TRUE), (2, 'Order', 3.25, FALSE)");
      // Order 1 is linked to both people, so a link table row survives only if its owner and its
      // value are both kept.
      statement.execute("INSERT INTO Person_orders VALUES (1, 1), (2, 2), (2, 1)");
    }
    return connection;
  }

  @Test
  public void builderMigratesTheRowsAndStoresTheNewDatamodel() throws Exception
  {
    Path dir = folder.getRoot().toPath();
    try(Connection connection = deployFirstVersion(dir))
    {
      // The steps are given in sugared form, with the removed email feature written out in full as
      // it is in the stored model.
      assertEquals(0, Fixtures.host(dir, "editor-migrate", "TransformationList([RenameType(Name('Order'), Name('Purchase')),"
        + "UpdateType(Name('Person'), [RenameFeature(Name('name'), Name('fullName')), AddFeature(Feature(Name('age'), Name('Int'), One()))]),"
        + "UpdateType(Name('Customer'), [RemoveFeature(Feature(Name('email'), Name('String'), One()))])])"));
      // SHOW TABLES lists names in alphabetical order, so the renamed table appears as Purchase at
      // the end.
      assertEquals(List.of("Cart", "Person", "Person_orders", "Purchase"), Fixtures.rows(connection, "SHOW TABLES"));
      // The renamed column keeps its values and the added age column is NULL for every existing
      // row.
      assertEquals(List.of("1,Person,Ann,null", "2,Customer,Bob,null"), Fixtures.rows(connection, "SELECT id, DTYPE, fullName, age FROM Person ORDER BY id"));
      // DTYPE follows the type rename, and the BOOLEAN column reads back as 1 or 0 because MariaDB
      // stores it as a tiny integer.
      assertEquals(List.of("1,Purchase,9.5,1", "2,Purchase,3.25,0"), Fixtures.rows(connection, "SELECT id, DTYPE, total, paid FROM Purchase ORDER BY id"));
      assertEquals(List.of("1,1", "2,1", "2,2"), Fixtures.rows(connection, "SELECT owner, value FROM Person_orders ORDER BY owner, value"));
    }
    // The stored model is replaced by the new one: the orders feature now refers to Purchase, age
    // comes after the existing features, and Customer has no features left.
    assertEquals(term("[Type(Name('Person'), [Feature(Name('fullName'), Name('String'), One()), Feature(Name('orders'), Name('Purchase'), Many()), Feature(Name('age'), Name('Int'), One())]),"
      + "SubType(Name('Customer'), Name('Person'), []), Type(Name('Purchase'), [Feature(Name('total'), Name('Float'), One()), Feature(Name('paid'), Name('Bool'), One())]),"
      + "Type(Name('Cart'), [Feature(Name('total'), Name('Int'), One())])]"), term(Files.readString(dir.resolve(".datamodel/datamodel.aterm"))));
  }

  @Test
  public void transformationThatDoesNotFitIsReportedAndLeavesTheDatabase() throws Exception
  {
    Path dir = folder.getRoot().toPath();
    try(Connection connection = deployFirstVersion(dir))
    {
      // Nope is not a type of the stored model, so the builder fails with exit code 1 before it
      // touches any table.
      assertEquals(1, Fixtures.host(dir, "editor-migrate", "TransformationList([RemoveType(Type(Name('Nope'), []))])"));
      assertTrue(Fixtures.output.contains("The transformation does not fit the stored datamodel"));
      // The table names and the name column are the same as in deployFirstVersion.
      assertEquals(List.of("Cart", "Order", "Person", "Person_orders"), Fixtures.rows(connection, "SHOW TABLES"));
      assertEquals(List.of("1,Person,Ann", "2,Customer,Bob"), Fixtures.rows(connection, "SELECT id, DTYPE, name FROM Person ORDER BY id"));
    }
  }

  @Test
  public void applicationIniWithoutDbnameIsReported() throws Exception
  {
    Path dir = folder.getRoot().toPath();
    // No dbname line is given, so the builder stops on the settings even though the transformation
    // is empty.
    Files.writeString(dir.resolve("application.ini"), "dbuser=editor\ndbpassword=editor\n");
    Files.createDirectories(dir.resolve(".datamodel"));
    Files.writeString(dir.resolve(".datamodel/datamodel.aterm"), Fixtures.SHOP_M3.replace('\'', '"'));
    assertEquals(1, Fixtures.host(dir, "editor-migrate", "TransformationList([])"));
    assertTrue(Fixtures.output.contains("application.ini does not set the database name"));
  }

  @Test
  public void transformRenamesEveryReferenceToATypeAndFailsWhereAStepDoesNotApply()
  {
    String model = "[Type(Name('A'), [Feature(Name('x'), Name('Int'), One())]), SubType(Name('B'), Name('A'), [Feature(Name('y'), Name('A'), One())])]";
    // The rename reaches the type itself, the supertype of B and the type of B's feature y.
    assertEquals(term("[Type(Name('C'), [Feature(Name('x'), Name('Int'), One())]), SubType(Name('B'), Name('C'), [Feature(Name('y'), Name('C'), One())])]"),
      transform_0_0.instance.invoke(context, term("(TransformationList([RenameType(Name('A'), Name('C'))]), " + model + ")")));
    // Each step conflicts with the model: A already exists, C does not, B already exists, C does
    // not exist to take a feature, x already exists in A, y belongs to B and not to A, and y
    // cannot be renamed to y. The step is passed as the assertion message, so a failure names it.
    for(String step : List.of("AddType(Type(Name('A'), []))", "RemoveType(Name('C'))", "RenameType(Name('A'), Name('B'))", "AddFeature(Name('C'), Feature(Name('z'), Name('Int'), One()))",
      "AddFeature(Name('A'), Feature(Name('x'), Name('Int'), One()))", "RemoveFeature(Name('A'), Name('y'))", "RenameFeature(Name('B'), Name('y'), Name('y'))"))
      assertNull(step, transform_0_0.instance.invoke(context, term("(TransformationList([" + step + "]), " + model + ")")));
  }

  @Test
  public void desugarFailsWhereARemovalIsNotTheDefinitionInTheDatamodel()
  {
    IStrategoTerm dm = term("[Type(Name('A'), [Feature(Name('x'), Name('Int'), One())])]");
    IStrategoTerm sugared = term("TransformationList([UpdateType(Name('A'), [RemoveFeature(Feature(Name('x'), Name('Int'), One()))]), RemoveType(Type(Name('A'), []))])");
    // desugar$Mmt splits the UpdateType into one step per feature, and desugar_mmt_m3 checks each
    // full definition against dm before reducing it to names.
    assertEquals(term("TransformationList([RemoveFeature(Name('A'), Name('x')), RemoveType(Name('A'))])"),
      desugar_mmt_m3_0_1.instance.invoke(context, desugar$Mmt_0_0.instance.invoke(context, sugared), dm));
    // The removal declares x as String while dm has Int, so desugaring fails.
    assertNull(desugar_mmt_m3_0_1.instance.invoke(context, term("TransformationList([RemoveFeature(Name('A'), Feature(Name('x'), Name('String'), One()))])"), dm));
    // A type is removed with no features although A has x in dm, so this definition does not match
    // either.
    assertNull(desugar_mmt_m3_0_1.instance.invoke(context, term("TransformationList([RemoveType(Type(Name('A'), []))])"), dm));
  }

  @Test
  public void migrateInternalReachesTheRowsOfSubtypes()
  {
    IStrategoTerm old = term("[Type(Name('A'), [Feature(Name('x'), Name('Int'), One()), Feature(Name('l'), Name('Int'), Many())]), SubType(Name('B'), Name('A'), []), Type(Name('C'), [])]");
    IStrategoTerm trafo = term("TransformationList([RenameType(Name('A'), Name('D')), RenameFeature(Name('D'), Name('x'), Name('z')), RemoveFeature(Name('D'), Name('l')), RemoveType(Name('C'))])");
    // Object 1 of subtype B gets A's renamed feature z, object 2 changes its type from A to D, the
    // many-valued l is dropped and the object of removed type C disappears.
    assertEquals(term("ModelDatabase(None(), [], Some([Object(Name('B'), 1, [Value(Name('z'), 5)]), Object(Name('D'), 2, [Value(Name('z'), 6)])]))"),
      migrate_internal_0_2.instance.invoke(context, term("ModelDatabase(None(), [], Some([Object(Name('B'), 1, [Value(Name('x'), 5), Value(Name('l'), [1, 2])]),"
        + "Object(Name('A'), 2, [Value(Name('x'), 6)]), Object(Name('C'), 1, [])]))"), trafo, old));
  }
}
