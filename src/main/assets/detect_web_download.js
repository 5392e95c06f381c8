// Theme of the web client, switched by the app's dark mode.
function dark() {
    document.body.classList.add('dark');
}

function light() {
    document.body.classList.remove('dark');
}
