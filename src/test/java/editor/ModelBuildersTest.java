package editor;

import static editor.Fixtures.term;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.Statement;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.strategoxt.lang.Context;

public class ModelBuildersTest
{
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private final Context context = new Context();

  @Test
  public void m3BuilderWritesTheModelBesideTheSource() throws Exception
  {
    Path dir = folder.getRoot().toPath();
    // With the default project dir "." the model is written as ./shop.m3 next to the AST file, and
    // that name is what the host prints.
    assertEquals(0, Fixtures.host(dir, "editor-wdldm2m3", Fixtures.SHOP));
    assertEquals("./shop.m3", Fixtures.output.trim());
    // The session entity cart becomes type Cart, the Email sort becomes String and the List
    // reference becomes a Many feature of type Order.
    assertEquals(term(Fixtures.SHOP_M3), term(Files.readString(dir.resolve("shop.m3"))));
  }

  @Test
  public void modelBuildersTurnTheBackslashesOfAProjectDirIntoSlashes() throws Exception
  {
    Path dir = folder.getRoot().toPath();
    Files.createDirectories(dir.resolve("models/shop"));
    assertEquals(0, Fixtures.host(dir, "editor-wdldm2m3", Fixtures.SHOP, "models\\shop"));
    assertEquals("models/shop/shop.m3", Fixtures.output.trim());
    // The schema builder follows the same path rule as the model builder.
    assertEquals(0, Fixtures.host(dir, "editor-wdl2schema", Fixtures.SHOP, "models\\shop"));
    assertEquals("models/shop/shop.sql", Fixtures.output.trim());
  }

  @Test
  public void schemaBuilderWritesTablesThatMariaDBAccepts() throws Exception
  {
    Path dir = folder.getRoot().toPath();
    assertEquals(0, Fixtures.host(dir, "editor-wdl2schema", Fixtures.SHOP));
    String sql = Files.readString(dir.resolve("shop.sql"));
    // Customer's email is a column of its root table Person, the many-valued orders gets its own
    // table of owner and value, and Float, Bool and String map to DOUBLE, BOOLEAN and TEXT.
    assertEquals("CREATE TABLE `Person` (`id` INT PRIMARY KEY, `DTYPE` VARCHAR(255), `name` TEXT, `email` TEXT);\n"
      + "CREATE TABLE `Order` (`id` INT PRIMARY KEY, `DTYPE` VARCHAR(255), `total` DOUBLE, `paid` BOOLEAN);\n"
      + "CREATE TABLE `Cart` (`id` INT PRIMARY KEY, `DTYPE` VARCHAR(255), `total` INT);\n"
      + "CREATE TABLE `Person_orders` (`owner` INT, `value` INT);\n", sql);
    try(Connection connection = Fixtures.database(); Statement statement = connection.createStatement())
    {
      for(String create : sql.split("\n"))
        statement.execute(create);
      // Running every statement proves MariaDB accepts them, including the backquoted Order, which
      // is a reserved word.
      assertEquals(List.of("Cart", "Order", "Person", "Person_orders"), Fixtures.rows(connection, "SHOW TABLES"));
    }
  }

  @Test
  public void builderWithAPathThatIsNoStringReportsTheFailure()
  {
    ITermFactory factory = context.getFactory();
    IStrategoTerm ast = term(Fixtures.SHOP);
    PrintStream stderr = System.err;
    ByteArrayOutputStream report = new ByteArrayOutputStream();
    // The failure report goes to System.err, so the stream is swapped for a buffer and restored in
    // the finally block even when the assertion fails.
    System.setErr(new PrintStream(report, true));
    try
    {
      // The path argument, the fourth element of the tuple, is an application term instead of a
      // string, so the builder must fail instead of writing a file.
      assertNull(editor_wdl2schema_0_0.instance.invoke(context, factory.makeTuple(ast, factory.makeList(), ast, term("Path('shop.app')"), factory.makeString("."))));
    }
    finally
    {
      System.setErr(stderr);
    }
    assertTrue(report.toString().contains("The schema file name is not a string: Path(\"shop.app\")"));
    assertTrue(report.toString().contains("editor-wdl2schema failed on"));
  }

  @Test
  public void prop2m3GivesOneForASimpleSortManyForAGenericOneAndFailsOtherwise()
  {
    // A simple sort gives One, a generic sort with one argument gives Many of that argument, and a
    // generic sort with two arguments or a derived property makes prop2m3 fail.
    assertEquals(term("Feature(Name('a'), Name('Int'), One())"), prop2m3_0_0.instance.invoke(context, term("Property('a', Simple(), SimpleSort('Int'), [])")));
    assertEquals(term("Feature(Name('a'), Name('B'), Many())"), prop2m3_0_0.instance.invoke(context, term("Property('a', Ref(), GenericSort('Set', [SimpleSort('B')]), [])")));
    assertNull(prop2m3_0_0.instance.invoke(context, term("Property('a', Ref(), GenericSort('Map', [SimpleSort('A'), SimpleSort('B')]), [])")));
    assertNull(prop2m3_0_0.instance.invoke(context, term("Derived('a', SimpleSort('Int'))")));
  }

  @Test
  public void desugarM3MapsTheTextSortsOfFeaturesToString()
  {
    // Only the sorts of features are rewritten: the type named Email keeps its name, and Email2 is
    // left alone.
    assertEquals(term("[Type(Name('Email'), [Feature(Name('a'), Name('String'), One()), Feature(Name('b'), Name('String'), Many()), Feature(Name('c'), Name('Email2'), One())])]"),
      desugar$M3_0_0.instance.invoke(context, term("[Type(Name('Email'), [Feature(Name('a'), Name('Email'), One()), Feature(Name('b'), Name('WikiText'), Many()), Feature(Name('c'), Name('Email2'), One())])]")));
  }

  @Test
  public void schemaPutsEverySubtypeIntoItsRootTableOnceAndTypesItsColumns()
  {
    IStrategoTerm model = term("[SubType(Name('C'), Name('B'), [Feature(Name('x'), Name('Date'), One()), Feature(Name('c'), Name('A'), One())]),"
      + "SubType(Name('B'), Name('A'), [Feature(Name('x'), Name('Date'), One()), Feature(Name('tags'), Name('String'), Many())]), Type(Name('A'), [])]");
    // Subtypes may come before their supertypes; C and B both land in A's table, x appears once
    // although both declare it, Date becomes TEXT and the reference c becomes INT. The many-valued
    // tags gets a table named after B, where it is declared, and not after the root A.
    assertEquals(term("['CREATE TABLE `A` (`id` INT PRIMARY KEY, `DTYPE` VARCHAR(255), `x` TEXT, `c` INT);\\n', 'CREATE TABLE `B_tags` (`owner` INT, `value` TEXT);\\n']"),
      m32schema_string_0_0.instance.invoke(context, model));
  }

  @Test
  public void extendAPathAppendsTheStepAtTheEndOfThePath()
  {
    IStrategoTerm step = term("'s'");
    // The new step replaces the innermost last element, so Step('a', 'b') becomes Step('a',
    // Step('b', 's')).
    assertEquals(term("APath(Step('a', Step('b', 's')))"), extend$A$Path_0_1.instance.invoke(context, term("APath(Step('a', 'b'))"), step));
    assertEquals(term("APath(Step('a', 's'))"), extend$A$Path_0_1.instance.invoke(context, term("APath('a')"), step));
    // A bare Step without the APath wrapper makes the strategy fail.
    assertNull(extend$A$Path_0_1.instance.invoke(context, term("Step('a', 'b')"), step));
  }
}
